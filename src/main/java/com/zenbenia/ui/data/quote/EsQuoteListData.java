/*
 * Holds the contents of the currently selected quote plate in a singleton: its commodities, its
 * contracts and the index of each commodity's first contract. setPlate reloads these lists and
 * then posts an EventBus refresh message. Contracts of the plate numbered MAIN are also cached by
 * contract number, either on the first setPlate of that plate or lazily by getMainContract, and
 * getSortQuote copies that cache into a list. A quote callback, active between registerEvent and
 * unRegisterEvent, posts messages on each contract update and on quote login.
 */
package com.zenbenia.ui.data.quote;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQuoteInfoCallback;
import com.zenbenia.data.common.bean.Commodity;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.Plate;
import com.zenbenia.data.quote.bean.PlateContent;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.common.bean.EsEventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EsQuoteListData {

    private static final String TAG = "EsQuoteListData";

    private Plate mCurrentPlate;
    /**
     * Maps each commodity name to the position of its first contract in mContracts, keeping the
     * order in which names were first seen.
     */
    private Map<String, Integer> mCommodityIndexMap = new LinkedHashMap<>();

    private ArrayList<Contract> mContracts = new ArrayList<>();
    private ArrayList<Commodity> mCommodities = new ArrayList<>();

    private QuoteCall mQuoteCall;
    private static EsQuoteListData instance;

    /**
     * Filled once and never rebuilt afterwards, since both setPlate and getMainContract fill it
     * only while it is null.
     */
    private HashMap<String, Contract> mMainContract;
    private ArrayList<Contract> mSortQuote;
    public static synchronized EsQuoteListData getInstance() {
        if (instance == null) {
            instance = new EsQuoteListData();
        }
        return instance;
    }

    private EsQuoteListData() {
        mQuoteCall = new QuoteCall();
    }

    /**
     * A null plate is ignored and the previous contents are kept.
     */
    public void setPlate(Plate plate) {
        if (plate == null) {
            return;
        }

        mCurrentPlate = plate;
        EsLog.d(TAG, "setPlate plate = " + plate.getPlateNo());
        mContracts.clear();
        mCommodities.clear();
        mCommodityIndexMap.clear();

        List<PlateContent> contents = EsDataApi.getContentOfPlate(plate);

        for(PlateContent content: contents) {
            mCommodities.addAll(EsDataApi.getCommodityOfContent(content));
            mContracts.addAll(EsDataApi.getContractOfContent(content));
        }

        // Records an index whenever the commodity name differs from that of the previous contract.
        // For contracts Gold, Gold, Silver the map becomes {Gold: 0, Silver: 2}. This gives first
        // indexes only when a commodity's contracts are adjacent; a name that comes back later has
        // its index overwritten by put.
        String comSymbol = "";
        for(Contract c: mContracts) {
            String commodityName = c.getCommodity().getCommodityName();
            //第一次出现的合约 index
            if (!comSymbol.equals(commodityName)) {
                comSymbol = commodityName;
                mCommodityIndexMap.put(commodityName, mContracts.indexOf(c));
            }
        }
        // 触发UI刷新数据
        EsEventMessage message = new EsEventMessage(0, 20);
        EventBus.getDefault().post(message);
        // Only the first load of the MAIN plate fills the cache; later loads leave it as it is.
        if (mMainContract == null && "MAIN".equals(plate.getPlateNo())) {
            mMainContract = new HashMap<>();
            for (Contract contract : mContracts) {
                mMainContract.put(contract.getContractNo(),
                        contract);
            }
        }
    }

    public Map<String, Integer> getCommodityIndexMap() {
        return mCommodityIndexMap;
    }

    public ArrayList<Contract> getAllContract() {
        return mContracts;
    }

    public ArrayList<Commodity> getAllCommodity() {
        return mCommodities;
    }

    public Plate getCurrentPlate() {
        return mCurrentPlate;
    }

    /**
     * Builds the cache on first use from a plate numbered MAIN under parent CHN. Entries are keyed
     * by contract number, so a repeated number keeps the last contract.
     */
    public HashMap<String, Contract> getMainContract() {
        if (mMainContract == null) {
            mMainContract = new HashMap<>();
            Plate plateChn = new Plate();
            plateChn.setParentPlateNo("CHN");
            plateChn.setPlateNo("MAIN");
            List<PlateContent> contents = EsDataApi.getContentOfPlate(plateChn);
            for (PlateContent content : contents) {
                List<Contract> contracts = EsDataApi.getContractOfContent(content);
                for (Contract contract1 : contracts) {
                    String contractNo = contract1.getContractNo();
                    mMainContract.put(contractNo,contract1);
                }
            }

        }
        return mMainContract;
    }

    /**
     * Rebuilt whenever it is null or empty, and HashMap values come out in no defined order. While
     * the main cache is unset this returns an empty list, which is rebuilt again on the next call.
     */
    public ArrayList<Contract> getSortQuote() {
        if (mSortQuote == null || mSortQuote.isEmpty()){
            mSortQuote = new ArrayList<>();
            if (mMainContract != null) {
                mSortQuote.addAll(mMainContract.values());
            }
        }
        return mSortQuote;
    }

    public void registerEvent() {
        if (mQuoteCall != null) {
            mQuoteCall.register();
        }
    }

    public void unRegisterEvent() {
        if (mQuoteCall != null) {
            mQuoteCall.unRegister();
        }
    }

    /**
     * The name must be a key of the map: a missing name yields null, and unboxing that null throws
     * NullPointerException.
     */
    public int getCommodityIndex(String comSymbol) {
        return mCommodityIndexMap.get(comSymbol);
    }

    /**
     * readQuote posts a message for the updated contract, and quoteLogin posts a message that
     * carries no contract.
     */
    private class QuoteCall extends EsQuoteInfoCallback {

        @Override
        protected void readQuote(String contractNo) {
            sendUpdateListItem(contractNo);
        }

        @Override
        protected void quoteLogin() {
            EventBus.getDefault().post(new EsEventMessage(0, 22));
        }
    }

    private void sendUpdateListItem(String contractNo) {
        EsEventMessage esEventMessage = new EsEventMessage(0, 21, contractNo);
        EventBus.getDefault().post(esEventMessage);
    }
}
