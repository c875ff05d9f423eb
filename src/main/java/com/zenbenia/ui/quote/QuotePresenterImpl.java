/*
 * Presenter for the quote list screen, holding snapshots of the contracts, commodities and
 * commodity names taken from the EsQuoteListData singleton and pushing them into a QuoteView. The
 * constructor attaches the view and takes the snapshot, and initView then sets the toolbar title,
 * both lists and the theme. Positions from the view index into the contract snapshot for quote
 * subscription, favorites and row refresh. updateQuoteList retakes the snapshot and redraws only
 * when it matches the current plate's contracts. Title and drawer actions just post EsEventMessage
 * events on the default EventBus.
 */
package com.zenbenia.ui.quote;

import android.support.annotation.NonNull;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Commodity;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.Plate;
import com.zenbenia.data.quote.bean.PlateContent;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.BasePresenter;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.quote.EsQuoteListData;
import com.zenbenia.ui.data.setting.EsMessageData;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.util.EsSPHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuotePresenterImpl extends BasePresenter<QuoteView> implements QuotePresenter {
    /**
     * The contract snapshot that all positions index into. Each refresh reassigns it to whatever
     * getAllContract returns, so the view sees the new list only once configQuoteRecyclerView is
     * called again.
     */
    private ArrayList<Contract> mSContractArrayList = new ArrayList<>();
    List<Commodity> mCommodities = new ArrayList<>();
    /**
     * This one list instance is handed to the view and is later cleared and refilled in place,
     * never replaced. Its order is the key iteration order of the commodity index map.
     */
    List<String> mCommodityNameList = new ArrayList<>();
    Map<String, Integer> mCommodityIndexMap;

    public QuotePresenterImpl(@NonNull QuoteView view) {
        attactView(view);
        initQuoteData();
    }

    /**
     * Only the constructor calls this, when the name list is still empty, so unlike
     * updateQuoteListData it adds without clearing first. A null index map would throw at keySet.
     */
    private void initQuoteData(){
        mSContractArrayList = EsQuoteListData.getInstance().getAllContract();
        mCommodities = EsQuoteListData.getInstance().getAllCommodity();
        //get the %CommodityNo<->#index map
        mCommodityIndexMap = EsQuoteListData.getInstance().getCommodityIndexMap();
        mCommodities = EsQuoteListData.getInstance().getAllCommodity();
        mCommodityNameList.addAll(mCommodityIndexMap.keySet());
    }

    /**
     * register and unRegister are not part of QuotePresenter, so a caller needs the implementation
     * type to pair them.
     */
    public void register(){
        EsQuoteListData.getInstance().registerEvent();
    }

    public void unRegister(){
        EsQuoteListData.getInstance().unRegisterEvent();
    }

    @Override
    public void initView() {
        // With no current plate the title is set to an empty string rather than left unchanged.
        if (EsQuoteListData.getInstance().getCurrentPlate() != null) {
            mView.updateToolbarTitle(EsQuoteListData.getInstance().getCurrentPlate().getPlateName());
        } else {
            mView.updateToolbarTitle("");
        }
        mView.configQuoteRecyclerView(mSContractArrayList);
        mView.configCommodityChooseRecyclerView(mCommodityNameList);
        mView.updateThemeUI(EsSPHelper.getTheme(mView.getFragmentContext()));
    }

    /**
     * This only posts an event; any reaction comes from EventBus subscribers, which can tell the
     * three posts apart by the second constructor argument.
     */
    @Override
    public void openLeftDrawer() {
        EventBus.getDefault().post(new EsEventMessage(0, 1));
    }

    @Override
    public void openRightDrawer() {
        EventBus.getDefault().post(new EsEventMessage(0, 2));
    }

    @Override
    public void clickTitle() {
        EventBus.getDefault().post(new EsEventMessage(0, 13));
    }

    @Override
    public void subscribeQuoteInList(int firstPosition, int lastPosition) {
        // The whole range and the snapshot go to EsQuoteUtil; unlike the single-position methods,
        // no bounds check is done here.
        EsQuoteUtil.subShowContract(firstPosition, lastPosition, mSContractArrayList);
    }

    @Override
    public void unSubscribeQuoteInList(int startPosition, int endPosition) {
        EsQuoteUtil.unSubShowContract(startPosition, endPosition,mSContractArrayList);
    }

    @Override
    public int getIndexOfSwitchCommodity(String commodityNo) {
        return EsQuoteListData.getInstance().getCommodityIndex(commodityNo);
    }

    @Override
    public void subscribeSingleShowingQuote(int position) {
        // Out-of-range positions, such as -1, are silently ignored. A result of 1 counts as
        // success, and any other value is only logged, with no retry and nothing shown in the
        // view.
        if (position < 0 || position >= mSContractArrayList.size()) {
            return;
        }
        int subResult = EsDataApi.subQuote(mSContractArrayList.get(position).getContractNo());
        if (subResult != 1) {
            EsLog.d("EsQuoteListData", "fragment subscribe fail, contract = " + mSContractArrayList.get(position).getContractNo());
        } else {
            EsLog.d("EsQuoteListData", "fragment subscribe success, contract = " + mSContractArrayList.get(position).getContractNo());
        }
    }

    @Override
    public void unSubscribeSingleShowingQuote(int position) {
        if (position < 0 || position >= mSContractArrayList.size()) {
            return;
        }
        // Mirrors the subscribe method: the same bounds check, with a result of 1 logged as
        // success and anything else logged as failure.
        int unSubResult = EsDataApi.unSubQuote(mSContractArrayList.get(position).getContractNo());
        if (unSubResult != 1) {
            EsLog.d("EsQuoteListData", "fragment unSubscribe fail, contract = " + mSContractArrayList.get(position).getContractNo());
        } else {
            EsLog.d("EsQuoteListData", "fragment unSubscribe success, contract = " + mSContractArrayList.get(position).getContractNo());
        }
    }

    @Override
    public void jumpToKLine(int position) {
        if (position < mSContractArrayList.size() && mSContractArrayList.get(position) != null) {
            // The K-line screen receives the position, with 0 as its first argument, not the
            // contract itself.
            EsUIApi.startEsKLineActivity(0, position);
        }
    }

    @Override
    public void addFavorite(int position) {
        // Toggles the favorite: it adds the contract if absent, otherwise removes it, then redraws
        // that row by contract number. The position must be a valid snapshot index because nothing
        // checks it.
        if (!EsFavoriteListData.getInstance().isFavoriteContract(mSContractArrayList.get(position))) {
            EsFavoriteListData.getInstance().addFavoriteContract(mSContractArrayList.get(position));
        } else {
            EsFavoriteListData.getInstance().removeFavoriteContract(mSContractArrayList.get(position));
        }
        updateQuoteItem(mSContractArrayList.get(position).getContractNo());
    }

    private void updateQuoteListData() {
        mSContractArrayList = EsQuoteListData.getInstance().getAllContract();
        mCommodities = EsQuoteListData.getInstance().getAllCommodity();
        // The name list is cleared before refilling so that repeated refreshes don't pile up
        // duplicate names.
        mCommodityNameList.clear();
        mCommodityIndexMap = EsQuoteListData.getInstance().getCommodityIndexMap();
        mCommodityNameList.addAll(mCommodityIndexMap.keySet());
    }

    @Override
    public void updateQuoteList() {
        updateQuoteListData();
        Plate currentPlate = EsQuoteListData.getInstance().getCurrentPlate();
        if (currentPlate == null) {
            return;
        }
        // Rebuilds the current plate's contracts by concatenating each plate content's contracts
        // in order.
        ArrayList<PlateContent> plateContentArrayList = EsDataApi.getContentOfPlate(currentPlate);
        List<Contract> allContractList = new ArrayList<>();
        for (PlateContent plateContent : plateContentArrayList) {
            allContractList.addAll(EsDataApi.getContractOfContent(plateContent));
        }
        // ArrayList hash codes combine element hashes in order, so the same contracts in the same
        // order give equal values, while a reordering such as [B, A] against [A, B] usually
        // differs. On a mismatch nothing is redrawn, although the snapshot was already refreshed
        // above.
        if (allContractList.hashCode() != mSContractArrayList.hashCode()) {
            return;
        }

        if (EsQuoteListData.getInstance().getCurrentPlate() != null) {
            mView.updateToolbarTitle(EsQuoteListData.getInstance().getCurrentPlate().getPlateName());
        } else {
            mView.updateToolbarTitle("");
        }
        mView.configCommodityChooseRecyclerView(mCommodityNameList);
        // The commodity names are set first, then the list is scrolled, then rebound to the new
        // snapshot.
        mView.scrollToUpdateListUI();
        mView.configQuoteRecyclerView(mSContractArrayList);
    }

    @Override
    public void updateQuoteItem(String contractNo) {
        // The index is -1 when the contract isn't in the snapshot, and it goes to
        // refreshQuoteItemUI unchanged.
        int index = getIndexOfContract(contractNo);
        mView.refreshQuoteItemUI(index);
    }

    @Override
    public String getContractNoByIndex(int position) {
        // This reads the singleton's current list, not the snapshot, so the two can disagree until
        // updateQuoteList runs. A null entry yields "", and an out-of-range position throws from
        // get.
        if (EsQuoteListData.getInstance().getAllContract().get(position) != null) {
            return EsQuoteListData.getInstance().getAllContract().get(position).getContractNo();
        }
        return "";
    }

    @Override
    public void updateBadgeViewUI() {
        // The badge becomes GONE only when there are no unread messages,
        // the network is connected and the version is not lower.
        int messageBadge = View.VISIBLE;
        // Both branches below overwrite this initial 0.
        int strategyBadge = 0;
        // For example, 0 unread while connected on a current version gives GONE, and 3 unread
        // gives VISIBLE; when disconnected the badge stays VISIBLE while the strategy badge
        // becomes GONE.
        if (EsMessageData.getInstance().getUnReadMessageCount(mView.getFragmentContext()) <= 0 && EsSPHelper.getIsConnectNet(mView.getFragmentContext()) && !EsSPHelper.getIsVersionLower(mView.getFragmentContext())) {
            messageBadge = View.GONE;
        }
        // The strategy badge is visible only while the network is connected.
        if (EsSPHelper.getIsConnectNet(mView.getFragmentContext())) {
            strategyBadge = View.VISIBLE;
        } else {
            strategyBadge = View.GONE;
        }
        mView.updateBadgeViewUI(messageBadge,strategyBadge);
    }


    private int getIndexOfContract(String contractNo) {
        // Returns the index of the first contract whose number matches, found by indexOf after the
        // match. A null contractNo matches nothing and gives -1.
        for (Contract contract : mSContractArrayList) {
            if (contract.getContractNo().equals(contractNo)) {
                return mSContractArrayList.indexOf(contract);
            }
        }
        return -1;
    }
}
