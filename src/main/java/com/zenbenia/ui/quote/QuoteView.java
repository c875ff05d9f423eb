package com.zenbenia.ui.quote;

import android.content.Context;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * UI operations the quote presenter calls to render the screen.
 */
public interface QuoteView extends BaseView {
    void configQuoteRecyclerView(ArrayList<Contract> contractList);

    void configCommodityChooseRecyclerView(List<String> commodityNameList);

    void refreshQuoteItemUI(int position);

    void showAddFavoriteToast(boolean isAddFavorite);

    void updateThemeUI(boolean theme);

    /**
     * Callers pass a plate name or an empty string.
     */
    void updateToolbarTitle(String title);

    void scrollToUpdateListUI();

    /**
     * Both arguments are View visibility constants: the first is for the badge, the second for the
     * strategy badge.
     */
    void updateBadgeViewUI(int messageBadgeVisibility, int strategyBadgeVisibility);

    Context getFragmentContext();
}
