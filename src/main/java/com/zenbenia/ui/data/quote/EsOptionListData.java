/*
 * Holds option browsing state in a lazily created singleton: the commodities of every option
 * exchange, the current commodity with its series, and the contract pairs of a series split into
 * parallel call and put lists. The constructor runs initData, which picks the first commodity and
 * its first series. setCurrentOptionSeries and setOptionContractPairsOfSeries both rebuild the
 * same call and put lists, so whichever ran last decides their contents. A quote callback, active
 * between registerCallback and unRegisterCallback, posts an EventBus message for each updated
 * contract.
 */
package com.zenbenia.ui.data.quote;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQuoteInfoCallback;
import com.zenbenia.data.common.bean.Commodity;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.Exchange;
import com.zenbenia.data.common.bean.OptionContractPair;
import com.zenbenia.data.common.bean.OptionSeries;
import com.zenbenia.ui.common.bean.EsEventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsOptionListData {

    private static final String TAG = "EsOptionListData";
    private static EsOptionListData instance;
    private Commodity mCurrentCom;
    private OptionSeries mCurrentSeries;
    private List<Commodity> mAllCommodityArrayList;
    private List<OptionSeries> mOptionSeriesArrayList;
    private List<OptionContractPair> mOptionContractList;

    /**
     * Pairs last loaded by setOptionContractPairsOfSeries; kept so a reload can tell whether
     * anything changed.
     */
    private ArrayList<OptionContractPair> mOptionContractPairsOfSeriesList = new ArrayList<>();
    /**
     * Index-aligned with the pairs they came from: element i here and element i in the put list
     * come from the same pair.
     */
    private ArrayList<Contract> mCallContractOfOptionList = new ArrayList<>();
    private ArrayList<Contract> mPutContractOfOptionList = new ArrayList<>();

    private EsQuoteInfoCallback mCallback;

    public static synchronized EsOptionListData getInstance() {
        if (instance == null) {
            instance = new EsOptionListData();
        }
        return instance;
    }

    private EsOptionListData() {
        initData();
    }

    /**
     * With no option exchanges this returns before creating the callback. The commodity, series
     * and pair lists stay null, and both register methods then do nothing.
     */
    public void initData() {
        List<Exchange> exchangeList = EsDataApi.getOptionExchange();
        if (exchangeList.size() == 0) {
            return;
        }
        mAllCommodityArrayList = new ArrayList<>();
        for (Exchange ex : exchangeList) {
            mAllCommodityArrayList.addAll(EsDataApi.getCommodityOfExchange(ex));
        }
        // If there are no commodities or no series, the current selection stays unset, but the
        // callback is still created below.
        if (mAllCommodityArrayList.size() > 0) {
            mCurrentCom = mAllCommodityArrayList.get(0);
            mOptionSeriesArrayList = EsDataApi.getOptionSeriesOfCommodity(mCurrentCom);
            if (mOptionSeriesArrayList.size() > 0) {
                setCurrentOptionSeries(mOptionSeriesArrayList.get(0));
            }
        }

        mCallback = new EsQuoteInfoCallback() {
            @Override
            protected void readQuote(String contractNo) {
                EsEventMessage esEventMessage = new EsEventMessage(3, 20,
                        contractNo);
                EventBus.getDefault().post(esEventMessage);
            }
        };
    }

    public void registerCallback() {
        if (mCallback != null) {
            mCallback.register();
        }
    }

    public void unRegisterCallback() {
        if (mCallback != null) {
            mCallback.unRegister();
        }
    }

    public Commodity getCurrentCommodity() {
        return mCurrentCom;
    }

    /**
     * Refreshes only the series list. The current series and its call and put lists stay those of
     * the previous commodity until setCurrentOptionSeries is called.
     */
    public void setCurrentCommodity(Commodity currentCommodity) {
        mCurrentCom = currentCommodity;
        mOptionSeriesArrayList = EsDataApi.getOptionSeriesOfCommodity(mCurrentCom);
    }

    /**
     * Loads the pairs of the series and rebuilds both lists. getContract1 of each pair goes to the
     * call list and getContract2 to the put list, at the same index in each.
     */
    public void setCurrentOptionSeries(OptionSeries currentOptionSeries) {
        mCurrentSeries = currentOptionSeries;
        mOptionContractList = EsDataApi.getOptionContractPair(mCurrentSeries);
        mCallContractOfOptionList.clear();
        mPutContractOfOptionList.clear();
        for (OptionContractPair pair : mOptionContractList) {
            mCallContractOfOptionList.add(pair.getContract1());
            mPutContractOfOptionList.add(pair.getContract2());
        }
    }

    public OptionSeries getCurrentOptionSeries() {
        return mCurrentSeries;
    }

    public List<Commodity> getAllCommodity() {
        return mAllCommodityArrayList;
    }

    public List<OptionSeries> getAllOptionSeries() {
        return mOptionSeriesArrayList;
    }

    public List<OptionContractPair> getAllOptionContract() {
        return mOptionContractList;
    }

    public List<OptionSeries> getOptionSeriesDataOfCommodity(Commodity commodity) {
        return EsDataApi.getOptionSeriesOfCommodity((commodity));
    }

    /**
     * Rebuilds only when the new pairs differ as sets from the stored ones, tested with
     * containsAll in both directions. Stored [P1, P2] against new [P2, P1] counts as unchanged, so
     * order changes and duplicate counts do not trigger a rebuild.
     */
    public void setOptionContractPairsOfSeries(OptionSeries optionData) {
        if (optionData == null) {
            return;
        }
        String seriesNo = optionData.getSeriesNo();
        List<OptionContractPair> list = EsDataApi.getOptionContractPairData(seriesNo, 0);
        if (!mOptionContractPairsOfSeriesList.containsAll(list)
                || !list.containsAll(mOptionContractPairsOfSeriesList)) {
            mOptionContractPairsOfSeriesList.clear();
            mCallContractOfOptionList.clear();
            mPutContractOfOptionList.clear();
            mOptionContractPairsOfSeriesList.addAll(list);
            for (int i = 0; i < mOptionContractPairsOfSeriesList.size(); i++) {
                mCallContractOfOptionList.add(mOptionContractPairsOfSeriesList.get(i).getContract1());
                mPutContractOfOptionList.add(mOptionContractPairsOfSeriesList.get(i).getContract2());
            }
        }
    }
    /**
     * Returns live lists that are reused across reloads, so holders see later changes.
     */
    public ArrayList<OptionContractPair> getOptionContractPairsOfSeries() {
        return mOptionContractPairsOfSeriesList;
    }
    public ArrayList<Contract> getCallContractOfOption() {
        return mCallContractOfOptionList;
    }
    public ArrayList<Contract> getPutContractOfOption() {
        return mPutContractOfOptionList;
    }
}
