/*
 * Defines the contracts of a trade screen split into model, view and presenter roles. Mode is the
 * data side: in TradeModelImpl every method forwards to shared singletons for the trade board, the
 * favorites list, login accounts and network state. View receives ready-made strings, numbers and
 * lists to draw, and Presenter holds the actions the screen triggers. OnTradeBoardDataListener is
 * the callback a Mode hands to the board data through setTradeBoardData, and
 * IChooseContractInBoardData exposes only the selected contract.
 */
package com.zenbenia.ui.trade;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.MatchData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.ui.BaseView;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.quote.SortType;

import java.util.List;

public interface TradeCombination {

    /**
     * Model contract; its implementation keeps no fields of its own, so all reads and writes land
     * on the shared board and favorites data.
     */
    interface Mode {
        boolean isAccountCanTrade(EsLoginAccountData.LoginAccount loginAccount);

        EsLoginAccountData getLoginData();

        /**
         * Stores the board contract and subscribes its quotes in one step; the implementation
         * passes the char through as the hedge.
         */
        void setTradeBoardContract(char hedge, Contract contract);

        /**
         * Three-char variant that also passes the trade direction to the board along with hedge
         * and contract.
         */
        void setTradeBoardContract(char direct, char hedge, Contract contract);

        /**
         * Registers the listener on the board data through its setCallBack method.
         */
        void setTradeBoardData(OnTradeBoardDataListener listener);

        /**
         * Hands only a contract number to the board, which stores it through setTradeContractNo;
         * no Contract object is resolved here.
         */
        void setEstarDataContract(String contractNo);

        Contract getTradeBoardContract();

        /**
         * Reads the board's plus-one flag; setTradeBoardAddOne writes the same flag.
         */
        boolean getTradeBoardAddOne();

        void setTradeBoardAddOne(boolean addOne);

        void addContractToFavorite(Contract contract);

        List<Contract> getFavoriteContractList();

        /**
         * Quote subscription for the board's current data is toggled by this pair, which the
         * implementation maps to RegisterQuote and UnregisterQuote.
         */
        void subscribeTradeBoardDataQuote();

        void unSubscribeTradeBoardDataQuote();

        EsTradeBoardData getTradeBoardData();

        long getTradeBoardDefaultLots(Contract contract, char direct);

        /**
         * Looks the contract up by its contract number alone; the implementation returns 0 for a
         * null contract without consulting the favorites.
         */
        int getPositionOfContractInFavorite(Contract favoriteContract);
    }

    /**
     * Callback handed to the board data through Mode.setTradeBoardData; favorite subscriptions are
     * keyed by a contract number string, contract changes by the Contract object.
     */
    interface OnTradeBoardDataListener {
        void subscribeSeletedContract(String favoriteContractNo);
        void unSubscribeSeletedContract(String favoriteContractNo);
        void onSetContract(Contract newContract);
        void onRefreshContract(Contract selectedContract);
    }

    interface View extends BaseView {

        void refreshTitle(int accountCount, String userNo, String accountDesc,
                          boolean isFirstRefresh);

        int getExceedPriceId();

        void noticeExceedPoint(long exceedPoint);

        void setDataOnViewInPanel(String buyPrice, String sellPrice, String lastPrice,
                                  String buyQty, String sellQty, String totalQty);

        void setThreeKeyViewPrice(double highPrice, double lowPrice);

        void setPriceColorInPannel(double lastPrice, double buyPrice, double sellPrice,
                                   double preSettlePrice, boolean isNull);

        void setPriceQtyInPanel(boolean isImpBidPrice, boolean isImpAskPrice,
                                boolean isImpBidQty, boolean isImpAskQty);

        void setContractEditsSpecialPrice(int selectedTabPosition);

        boolean isSpecialPriceSetInContractEditSets();

        int getSPecialPriceId();

        void updateCoveredView(Contract selectedContract);

        void updateContractInContractEdit(String contractName, String priceType,
                                          boolean isShowPlusOne);

        void updateThreeKeyViewTitle(Contract selectedContract);

        void tradeLockPosition();

        void updatePositionList(List<PositionData> list, boolean contractUp,
                                boolean directionUp, boolean clearState,
                                boolean isContractOrder);

        void updateParOrderList(List<OrderData> list, SortType sortType);

        void updateOrderList(List<OrderData> list, SortType sortType, boolean showUnfinished,
                             boolean needSort);

        void updateMatchList(List<MatchData> list);

        void updateMoneyInfoBar(String balanceStr, String posiProfitStr, String sumProfitStr);

        void updateToolbarIcon(boolean hasSetting, boolean hasAccount);

        void updateDefaultLotsUI(long defaultLots);

        void updateBadgeView(int messageBadgeVisibility, int strategyBadgeVisibility);

        void contractNotSupportMarketPriceNotice();

        void showInvalidContractNotice();
    }

    /**
     * Presenter side: actions to refresh parts of the screen, switch accounts, pick the board
     * contract and sort the order and position lists.
     */
    interface Presenter {
        void updateInitUI();

        void updateTabListView();

        void updateMoneyInfoBarUI();

        void updateBadgeViewUI();

        void updateAccountTitle();

        void updateThreeKeyPrice();

        void setBoardDataOrderType();

        void changeAccount(int position);

        int getDefaultIndexOfCurrentAccount();

        void dealExceedPrice();

        List<String> getSelectUserDialogList();

        List<String> getFavoriteContractNameList();

        List<Contract> getFavoriteContractList();

        void jumpToSearchActivity();

        EsLoginAccountData.LoginAccount getLoginAccount();

        int getCountOfLoginAccount();

        boolean isNeedDialodToSwitchAccouont();

        void updateThreeKeyViewTitle();

        void setTabSelectedIndex(int tabPosition);

        void updateOrderInOrder();

        void updatePositionInOrder();

        void updateParorderInOrder();

        /**
         * Chooses the board contract by number, with the position's direction and hedge.
         */
        void setContractToTradeBoardData(boolean changePriceType, String contractNo,
                                         char direct, char hedge);

        /**
         * Overload that picks the board contract by an int index rather than by contract number.
         */
        void setContractToTradeBoardData(int positon);

        void setTradeBoardDataContractFromEstarData();

        Contract getTradeBoardContract();

        double getTradeBoardDataLastPrice();

        EsTradeBoardData getTradeBoardData();

        char getValidTypeInBoardData();

        boolean getTradeBoardAddOne();

        void setTradeBoardAddOne(boolean addOne);

        void addTradeBoardContractToFavorite();

        int getPositionOfContractInFavorite();

        /**
         * Register and unregister quotes for the board contract; Mode offers the matching
         * subscribe and unsubscribe pair.
         */
        void registerTradeBoardDataQuote();

        void unRegisterTradeBoardDataQuote();

        void openRightDrawer();

        void sortPositionListOrderByName();

        void sortPositionListOrderByDirect();

        void sortParorderListOrderByName(SortType sortType);

        void sortOrderListOrderByName(SortType sortType);
    }

    /**
     * Exposes just the selected contract.
     */
    interface IChooseContractInBoardData {
        Contract getselectedContract();
    }
}
