/*
 * Sets out what the quote screen asks of its presenter: setup, refreshing the whole list or one
 * row, title and drawer actions, quote subscription, commodity and contract lookup, K-line
 * navigation, favorites and badges. The int positions are indices into the presenter's contract
 * list.
 */
package com.zenbenia.ui.quote;

public interface QuotePresenter {
    void initView();

    void updateQuoteList();

    void updateQuoteItem(String contractNo);

    void clickTitle();

    void openLeftDrawer();

    void openRightDrawer();

    void subscribeQuoteInList(int firstPosition, int lastPosition);

    void subscribeSingleShowingQuote(int position);

    void unSubscribeQuoteInList(int startPosition, int endPosition);

    void unSubscribeSingleShowingQuote(int position);

    int getIndexOfSwitchCommodity(String commodityNo);

    String getContractNoByIndex(int position);

    void jumpToKLine(int position);

    void addFavorite(int position);

    void updateBadgeViewUI();
}
