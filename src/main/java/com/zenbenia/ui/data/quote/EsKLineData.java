/*
 * Holds the K-line screen's shared state in one lazily created instance: the current contract and
 * its quote snapshot, the chart periods, the indicator keys and their parameters, and four
 * draw-line order slots. init reads periods and indicator parameters from SharedPreferences as
 * '#'-joined strings, and each later change writes them back in the same form. setContract,
 * registerQuote and the quote and trade callbacks bring data in. Contract, period, quote,
 * orientation and draw-line changes are reported as EsEventMessage objects on the default
 * EventBus. A Handler posts a progress-show event and later a hide event, either when data arrives
 * or after a five-second timeout. init must run before the key, parameter and period getters are
 * used, and a contract must be set before quotes are registered.
 */
package com.zenbenia.ui.data.quote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsKLineDataCallback;
import com.zenbenia.data.api.callback.EsTradeInfoCallback;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.HisQuoteTimeBucket;
import com.zenbenia.data.quote.bean.KLinePeriod;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.quote.bean.QuoteField;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.quote.kline.bean.DrawLine;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.zenbenia.ui.util.EsQuoteUtil;
import com.zenbenia.ui.util.EsSPHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前合约、合约参数等行情公共数据
 */
public class EsKLineData {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static EsKLineData instance;
    /**
     * Message codes handled by KLineHandle; showProgressMessage and hideProgressMessage clear both
     * codes before sending.
     */
    private static final int KLINE_HANDLE_MESSAGE_SHOW_PROGRESS = 0;
    private static final int KLINE_HANDLE_MESSAGE_HIDE_PROGRESS = 1;
    private static final String TAG = "EsKLineData";
    /**
     * SharedPreferences key under which all periods are stored as one string, each period followed
     * by KEY_SPLIT.
     */
    private static final String PERIOD_KEY_NAME = "KLine_Period";
    private static final String KEY_SPLIT = "#";
    public static final String KEY_MA = "MA";
    public static final String KEY_EMA = "EMA";
    public static final String KEY_BOLL = "BOLL";
    public static final String KEY_BBI = "BBI";
    public static final String KEY_SAR = "SAR";
    public static final String KEY_CJL = "CJL";
    public static final String KEY_MACD = "MACD";
    public static final String KEY_KDJ = "KDJ";
    public static final String KEY_RSI = "RSI";
    public static final String KEY_WR = "WR";
    public static final String KEY_BIAS = "BIAS";
    public static final String KEY_TRIX = "TRIX";
    public static final String KEY_MTM = "MTM";
    public static final String KEY_PSY = "PSY";
    public static final String KEY_CCI = "CCI";

    /**
     * Result string that the hide-progress event carries when the five-second timeout fires before
     * any data arrives.
     */
    public static final String KLINE_NO_DATA_TOAST = "no_data";

    //价格上涨
    public static final int KLINE_PRICE_UP = 2;
    //价格下跌
    public static final int KLINE_PRICE_DOWN = 3;
    //价格不变
    public static final int KLINE_PRICE_NO_CHANGE = 4;

    private int mTabCurrentIndex;
    private boolean mIsToSearch;
    private boolean mIsToLogin;
    private boolean mIsDrawModel;
    private int mSelectedPeriodIndex;
    private boolean mShowHisMin;
    /**
     * Set to false by setContract and to true by hideProgressMessage; setDrawModel refuses to
     * switch modes while it is false.
     */
    private boolean mIsShowData;
    private boolean mIsShowQuotes;
    private boolean mIsShowVolume;
    private boolean mIsLand;

    /**
     * Filled by getKLineKeys in fixed blocks: indexes 0 to 4 hold the main-chart keys, 5 holds CJL
     * and 6 to 14 hold the sub-chart keys. The index arithmetic in the key getters depends on this
     * layout.
     */
    private ArrayList<String> mKeys;
    /**
     * Two keys, CJL and MACD, cycled by setNextSubParamsKey.
     */
    private ArrayList<String> mSubKeys;
    private ArrayList<String> mF10DataList = new ArrayList<>();
    /**
     * Indicator key to its parameter list. A key has no entry when both its stored and its default
     * lists are empty, which is the case for CJL until parameters are saved for it.
     */
    private HashMap<String, ArrayList<KLineParam>> mParamsMap;
    private ArrayList<KLinePeriod> mKLinePeriods;
    /**
     * Order kept by confirmDrawLineOrder. getDrawLineOrder sends it once no draw line holds an
     * order with the same direction and offset, and then clears it.
     */
    private InsertOrder mPendingOrder;
    /**
     * Four lines of types 0 to 3; getDrawLineOrder uses these same numbers as keys when it matches
     * orders to lines.
     */
    private ArrayList<DrawLine> mDrawLines;
    private DrawLine mSelectedLine;

    private QuoteBetData mQuoteBetData;
    private Contract mContract;
    private int mSelectedTCIndex = -1;//分时TC当前选择序号

    private QuoteField[] mBidQuoteField;
    private QuoteField[] mAskQuoteField;

    private boolean mTcSwitch = false;//T分钟TC是否开启
    /**
     * Lazy caches that initQuoteData sets to null, so the getters load them again for each new
     * contract.
     */
    private ArrayList<HisQuoteTimeBucket> mMinHisBaseTimeBucket = new ArrayList<>();//周期基础线时间桶
    private ArrayList<HisQuoteTimeBucket> mMinHisCalTimeBucket = new ArrayList<>();
    private int mMainCurrentIndex = 0;//记录K线默认显示MA
    private int mVolumeCurrentIndex = 0;//获取成交量指标
    private int mChildCurrentIndex = 0;//获取子附图下显示指标
    private int mSubCurrentIndex = 0;//获取子附图Key
    /**
     * After getKLineKeys these are 4 and 5, the last indexes of the main and volume blocks in
     * mKeys.
     */
    private int mMainLastIndex;//最后一条主图指标的索引
    private int mVolumeLastIndex;//最后一条成交量指标的索引
    private int mLandVolumeCurrentIndex;//横屏子图选择的指标
    /**
     * Decimal string that getDrawLineLots parses into a BigInteger.
     */
    private String mDrawLineLots;
    private KLineCallback mCallback = new KLineCallback();
    private KLineTradeCallback mTradeCallback = new KLineTradeCallback();

    /**
     * Created with Handler's no-argument constructor, so it runs on the Looper of the thread that
     * first creates the instance.
     */
    private KLineHandle mHandle = new KLineHandle();

    /**
     * Sum of the intervals of quote updates skipped since the last one that was passed on; see
     * updateQuote.
     */
    private long waitTime = 0L;//记录短期时间内是否多次请求
    private long lastUpdateTime = 0L;//上一次更新时间

    private EsKLineData() {
    }

    /**
     * Lazy creation with no locking; later calls return the same object.
     */
    public static EsKLineData getInstance() {
        if (instance == null) {
            instance = new EsKLineData();
        }
        return instance;
    }

    /**
     * Periods and parameters load before the draw lines. getDrawLineOrder returns at once here if
     * no contract has been set yet, because the quote snapshot is still null.
     */
    public void init(Context context) {
        initPeriodData(context);
        initParamData(context);
        mIsDrawModel = false;

        // Without the trade module, mDrawLines stays null; selectDrawLine checks for that and
        // returns early.
        if (EsBaseApi.isContainTrade()) {
            mDrawLines = new ArrayList<>();
            mDrawLines.add(new DrawLine(0));
            mDrawLines.add(new DrawLine(1));
            mDrawLines.add(new DrawLine(2));
            mDrawLines.add(new DrawLine(3));
            getDrawLineOrder();
        }
    }

    private void initPeriodData(Context context) {
        mKLinePeriods = new ArrayList<>();
        getPeriodFromSp(context);
        // Defaults are used only when nothing readable is stored; they are not written to
        // SharedPreferences here.
        if (mKLinePeriods.size() == 0) {
            getDefaultPeriod();
        }
    }

    public boolean isLand() {
        return mIsLand;
    }

    /**
     * 设置F10中的数据
     */
    public void setQtyContractData(ArrayList<String> list) {
        mF10DataList = list;
    }

    /**
     * 得到当前选中的F10合约资料信息
     */
    public ArrayList<String> getQtyContractData() {
        return mF10DataList;
    }

    /**
     * 设置当前合约数据
     *
     * @param contract K线操作合约
     */
    public void setContract(Contract contract) {
        // A null contract is ignored, and the previous contract and its state stay in place.
        if (null != contract) {
            mContract = contract;
            // The snapshot, caches and order book are reset before the progress and change events
            // go out, so subscribers read the new contract's data.
            initQuoteData();
            mIsShowData = false;
            showProgressMessage();
            EsEventMessage message = new EsEventMessage(2, 2000);
            EventBus.getDefault().post(message);
        }
    }

    public Contract getContract() {
        return mContract;
    }

    public double getTickPrice() {
        // Falls back to 1 when no contract is set.
        double result = 1;
        if (mContract != null) {
            result = mContract.getCommodity().getPriceTick();
        }
        return result;
    }

    public QuoteBetData getBetData() {
        return mQuoteBetData;
    }

    private void initQuoteData() {
        mQuoteBetData = new QuoteBetData(mContract);
        // Set to null rather than cleared, which makes getBaseTimeBucketData and
        // getCalTimeBucketData fetch again for the new commodity.
        mMinHisBaseTimeBucket = null;
        mMinHisCalTimeBucket = null;
        updateQuoteField();
    }

    private void initParamData(Context context) {
        mParamsMap = new HashMap<>();
        // The keys have to exist before the loop, because one SharedPreferences entry is read for
        // each key.
        getKLineKeys();
        for (String key : mKeys) {
            getKLineParams(context, key);
        }
    }

    private void getKLineKeys() {
        mSubKeys = new ArrayList<>();
        mKeys = new ArrayList<>();

        //SUBKEYS
        mSubKeys.add(KEY_CJL);
        mSubKeys.add(KEY_MACD);

        //主图
        mKeys.add(KEY_MA);
        mKeys.add(KEY_EMA);
        mKeys.add(KEY_BOLL);
        mKeys.add(KEY_SAR);
        mKeys.add(KEY_BBI);
        mMainLastIndex = mKeys.size() - 1;
        //成交量
        mKeys.add(KEY_CJL);
        mVolumeLastIndex = mKeys.size() - 1;
        //子图
        mKeys.add(KEY_MACD);
        mKeys.add(KEY_RSI);
        mKeys.add(KEY_KDJ);
        mKeys.add(KEY_WR);
        mKeys.add(KEY_BIAS);
        mKeys.add(KEY_TRIX);
        mKeys.add(KEY_MTM);
        mKeys.add(KEY_PSY);
        mKeys.add(KEY_CCI);

    }

    /**
     * 获取指标配置参数
     *
     * @param context Context
     * @param key     指标枚举（KEY_MA...）
     */
    private void getKLineParams(Context context, String key) {
        // Each indicator's parameters are stored under the indicator key itself, for example
        // "MACD".
        String param = EsSPHelper.getSP(context).getString(key, "");
        String[] array = param.split(KEY_SPLIT);
        ArrayList<KLineParam> params = new ArrayList<>();
        // "".split("#") gives one empty string, so the isEmpty test is what detects a missing
        // value. A stored "a#b#" splits into two entries, because split drops the trailing empty
        // string.
        if (!param.isEmpty() && array.length > 0) {
            KLineParam klineParam;
            for (String s : array) {
                // Entries that getParamObject cannot turn into a parameter are left out.
                klineParam = KLineParam.getParamObject(s);
                if (klineParam != null) {
                    params.add(klineParam);
                }
            }
        } else {
            params = getDefaultInfo(key);
        }
        // An empty result is not stored, so getParamsOfKey returns null for that key.
        if (params.size() > 0) {
            mParamsMap.put(key, params);
        }
    }

    /**
     * 指标默认参数
     *
     * @param key KEY_MA..
     * @return paramInfo
     */
    private ArrayList<KLineParam> getDefaultInfo(String key) {
        ArrayList<KLineParam> paramsInfo = new ArrayList<>();
        switch (key) {
            case KEY_MA: {
                // A value of 0 is kept as its own entry; MA4 and MA5 are always present in the
                // default list.
                paramsInfo.add(new KLineParam("MA1", 5));
                paramsInfo.add(new KLineParam("MA2", 10));
                paramsInfo.add(new KLineParam("MA3", 20));
                paramsInfo.add(new KLineParam("MA4", 0));
                paramsInfo.add(new KLineParam("MA5", 0));
                break;
            }
            case KEY_EMA: {
                paramsInfo.add(new KLineParam("MA1", 5));
                paramsInfo.add(new KLineParam("MA2", 10));
                paramsInfo.add(new KLineParam("MA3", 20));
                break;
            }
            case KEY_BBI: {
                paramsInfo.add(new KLineParam("N1", 3));
                paramsInfo.add(new KLineParam("N2", 6));
                paramsInfo.add(new KLineParam("N3", 12));
                paramsInfo.add(new KLineParam("N4", 24));
                break;
            }
            case KEY_BOLL: {
                paramsInfo.add(new KLineParam("N", 26));
                paramsInfo.add(new KLineParam("P", 2));
                break;
            }
            case KEY_SAR: {
                paramsInfo.add(new KLineParam("Step", 2));
                paramsInfo.add(new KLineParam("Limit", 20));
                break;
            }
            // CJL has no default parameters, so no map entry is created for it.
            case KEY_CJL:
                break;
            case KEY_KDJ: {
                paramsInfo.add(new KLineParam("N", 9));
                paramsInfo.add(new KLineParam("M1", 3));
                paramsInfo.add(new KLineParam("M2", 3));
                break;
            }
            case KEY_MACD: {
                paramsInfo.add(new KLineParam("Short", 12));
                paramsInfo.add(new KLineParam("Long", 26));
                paramsInfo.add(new KLineParam("M", 9));
                break;
            }
            case KEY_RSI: {
                paramsInfo.add(new KLineParam("N1", 7));
                paramsInfo.add(new KLineParam("N2", 14));
                paramsInfo.add(new KLineParam("N3", 21));
                break;
            }
            case KEY_WR: {
                paramsInfo.add(new KLineParam("N", 14));
                break;
            }
            case KEY_BIAS: {
                paramsInfo.add(new KLineParam("N1", 6));
                paramsInfo.add(new KLineParam("N2", 12));
                paramsInfo.add(new KLineParam("N3", 24));
                break;
            }
            case KEY_TRIX: {
                paramsInfo.add(new KLineParam("P", 12));
                paramsInfo.add(new KLineParam("N", 20));
                break;
            }
            case KEY_MTM: {
                paramsInfo.add(new KLineParam("P", 6));
                paramsInfo.add(new KLineParam("W", 6));
                break;
            }
            case KEY_PSY: {
                paramsInfo.add(new KLineParam("N", 12));
                paramsInfo.add(new KLineParam("M", 6));
                break;
            }
            case KEY_CCI: {
                paramsInfo.add(new KLineParam("N", 14));
                break;
            }
        }
        return paramsInfo;
    }

    /**
     * 保存指标配置参数
     *
     * @param context       Context
     * @param key           指标枚举（KEY_MA...）
     * @param klineParamsEntities KLineParamEntity
     */
    public void saveKLineParam(Context context, String key, ArrayList<KLineParam> klineParamsEntities) {
        // The caller's list is stored in the map as given, before the string is built.
        mParamsMap.put(key, klineParamsEntities);
        SharedPreferences sp = EsSPHelper.getSP(context);
        StringBuilder param = new StringBuilder();

        // Each entry is followed by '#', for example "p1#p2#", which getKLineParams reads back as
        // two entries.
        for (KLineParam entity : klineParamsEntities) {
            param.append(entity.getParamString());
            param.append(KEY_SPLIT);
        }

        // apply writes asynchronously; the map already holds the new values, so readers see them
        // at once.
        sp.edit().putString(key, param.toString()).apply();
    }

    public ArrayList<String> getAllParamsKey() {
        return mKeys;
    }

    /**
     * 得到当前主视图的参数
     */
    public String getMainParamsKey() {
        // mMainCurrentIndex stays within 0 to mMainLastIndex, inside the main block of mKeys.
        return mKeys.get(mMainCurrentIndex);
    }

    public String getNextMainParamsKey() {
        // Cycles 0 to 4 and back: from 4 the index becomes 5, which is greater than 4, so it
        // resets to 0 and MA is returned again.
        mMainCurrentIndex++;
        if (mMainCurrentIndex > mMainLastIndex) {
            mMainCurrentIndex = 0;
        }
        return getMainParamsKey();
    }

    public String getVolumeParamsKey() {
        // Index 4 + mVolumeCurrentIndex + 1, which is 5 (CJL) while the index is 0.
        return mKeys.get(mMainLastIndex + mVolumeCurrentIndex + 1);
    }

    public String getNextVolumeParamsKey() {
        mVolumeCurrentIndex++;
        // With one volume key, 4 + 1 + 1 = 6 is greater than 5, so the index always returns to 0
        // and CJL is returned.
        if (mMainLastIndex + mVolumeCurrentIndex + 1 > mVolumeLastIndex) {
            mVolumeCurrentIndex = 0;
        }
        return getVolumeParamsKey();
    }

    public String getChildParamsKey() {
        // Landscape draws from index 5 onward, CJL included. Portrait starts after the volume
        // block, at index 6 with MACD.
        if (mIsLand) {
            return mKeys.get(mMainLastIndex + mLandVolumeCurrentIndex + 1);
        } else {
            return mKeys.get(mVolumeLastIndex + mChildCurrentIndex + 1);
        }
    }

    public String getNextChildParamsKey() {
        if (mIsLand) {
            mLandVolumeCurrentIndex++;
            // Landscape index runs 0 to 9, covering indexes 5 to 14; at 10, 4 + 10 + 1 = 15
            // reaches the size and the index resets to 0.
            if (mMainLastIndex + mLandVolumeCurrentIndex + 1 >= mKeys.size()) {
                mLandVolumeCurrentIndex = 0;
            }
        } else {
            mChildCurrentIndex++;
            // Portrait index runs 0 to 8, covering indexes 6 to 14; at 9, 5 + 9 + 1 = 15 resets it
            // to 0.
            if (mVolumeLastIndex + mChildCurrentIndex + 1 >= mKeys.size()) {
                mChildCurrentIndex = 0;
            }
        }
        return getChildParamsKey();
    }

    public void setNextSubParamsKey() {
        mSubCurrentIndex++;
        // With two sub keys the index alternates 0, 1, 0.
        if (mSubCurrentIndex >= mSubKeys.size()) {
            mSubCurrentIndex = 0;
        }
    }

    public void setSubParamsKey(int index) {
        if (mSubCurrentIndex == index) {
            return;
        }
        mSubCurrentIndex = index;
    }

    public String getCurrentSubParamsKey() {
        return mSubKeys.get(mSubCurrentIndex);
    }

    /**
     * 获取指标对应参数
     *
     * @param key KEY_MA
     * @return 参数集合
     */
    public ArrayList<KLineParam> getParamsOfKey(String key) {
        // Returns the same list object that the map holds.
        return mParamsMap.get(key);
    }

    public HashMap<String, ArrayList<KLineParam>> getAllParams() {
        return mParamsMap;
    }

    public int getTabCurrentIndex() {
        return mTabCurrentIndex;
    }

    public void setTabCurrentIndex(int index) {
        mTabCurrentIndex = index;
    }

    private void getDefaultPeriod() {
        // Seven default periods in display order, used when nothing is stored or the list is
        // reset.
        mKLinePeriods.add(new KLinePeriod('T', 1));
        mKLinePeriods.add(new KLinePeriod('D', 1));
        mKLinePeriods.add(new KLinePeriod('M', 1));
        mKLinePeriods.add(new KLinePeriod('M', 15));
        mKLinePeriods.add(new KLinePeriod('H', 1));
        mKLinePeriods.add(new KLinePeriod('W', 1));
        mKLinePeriods.add(new KLinePeriod('O', 1));
    }

    /**
     * 从Sp中获取周期
     */
    private void getPeriodFromSp(Context context) {
        String periods = EsSPHelper.getSP(context).getString(PERIOD_KEY_NAME, "");
        String[] array = periods.split(KEY_SPLIT);
        // A stored list replaces the whole in-memory list.
        if (!periods.isEmpty() && array.length > 0) {
            mKLinePeriods.clear();
            KLinePeriod period;
            for (String param : array) {
                // Each parsed result is added as returned, without a null test; saveAllPeriodToSP
                // skips null entries when writing.
                period = KLinePeriod.getPeriodObject(param);
                mKLinePeriods.add(period);
            }
        }
    }

    /**
     * 移动周期到指定位置
     *
     * @param newPosition 目标位置
     * @param oldPosition 移动到当前位置旧数据
     */
    public void movePeriod(Context context, int newPosition, int oldPosition) {
        // Remove first, then insert at the new index. For [A,B,C,D] with old 0 and new 2, removal
        // gives [B,C,D] and insertion gives [B,C,A,D]. The whole list is then rewritten.
        KLinePeriod period = mKLinePeriods.remove(oldPosition);
        mKLinePeriods.add(newPosition, period);
        saveAllPeriodToSP(context);
    }

    /**
     * 移除指定位置的周期
     *
     * @param index 位置下标
     */
    public void removePeriod(Context context, int index) {
        // An index at or past the end leaves the list and storage unchanged.
        if (index < mKLinePeriods.size()) {
            mKLinePeriods.remove(index);
            saveAllPeriodToSP(context);
        }
    }

    /**
     * 重置周期
     */
    public void resetPeriod(Context context) {
        // A new list replaces the old one, so a list obtained earlier from getKLinePeriods keeps
        // the old contents.
        mKLinePeriods = new ArrayList<>();
        getDefaultPeriod();
        saveAllPeriodToSP(context);
    }

    /**
     * 保存所有周期
     *
     * @param context Context
     */
    private void saveAllPeriodToSP(Context context) {
        // An empty list is not written, so the stored value keeps its previous contents.
        if (mKLinePeriods == null || mKLinePeriods.size() <= 0) {
            return;
        }
        SharedPreferences sp = EsSPHelper.getSP(context);
        StringBuilder result = new StringBuilder();
        for (KLinePeriod period : mKLinePeriods) {
            // Null periods are left out of the stored string.
            if (period != null) {
                result.append(period.getPeriodString());
                result.append(KEY_SPLIT);
            }
        }
        sp.edit().putString(PERIOD_KEY_NAME, result.toString()).apply();
    }

    /**
     * 保存新增周期
     */
    public void savePeriod(Context context, KLinePeriod period) {

        // The duplicate check uses contains, so it relies on KLinePeriod's equals; a period
        // already present is neither stored nor added.
        if (!mKLinePeriods.contains(period)) {
            SharedPreferences sp = EsSPHelper.getSP(context);
            StringBuilder sb = new StringBuilder(sp.getString(PERIOD_KEY_NAME, ""));

            // When the defaults were never saved, the stored value is empty. The current list is
            // written first so it is kept: with seven defaults and one new period, eight entries
            // are stored.
            if (sb.length() == 0 && mKLinePeriods.size() > 0) {
                for (KLinePeriod p : mKLinePeriods) {
                    sb.append(p.getPeriodString());
                    sb.append(KEY_SPLIT);
                }
            }

            sb.append(period.getPeriodString()).append(KEY_SPLIT);
            sp.edit().putString(PERIOD_KEY_NAME, sb.toString()).apply();
            // Appended to memory after the write, so the stored order matches the list order.
            mKLinePeriods.add(period);
        }
    }

    public ArrayList<KLinePeriod> getKLinePeriods() {
        return mKLinePeriods;
    }

    public KLinePeriod getCurrentPeriods() {
        // Assumes the selected index is within the list.
        return mKLinePeriods.get(mSelectedPeriodIndex);
    }

    public int getSelectedPeriodIndex() {
        return mSelectedPeriodIndex;
    }

    public void setSelectedPeriodIndex(int index) {
        if (mSelectedPeriodIndex != index) {
            mSelectedPeriodIndex = index;
        }
    }

    public int getSelectedTCIndex() {
        return mSelectedTCIndex;
    }

    public void setSelectedTCIndex(int index) {
        mSelectedTCIndex = index;
    }

    public boolean getTCSwitch() {
        return mTcSwitch;
    }

    public void setTCSwitch(boolean isOpen) {
        mTcSwitch = isOpen;
    }

    /**
     * Needs a current contract; getContract() returning null here fails.
     */
    public boolean isInTcMode() {
        //合约为主力合约，横屏 不显示tc，周期index大于0且开关为开启 才会显示tc图
        return EsBaseApi.isMainContract(getContract().getContractNo()) &&
                !isLand() && getSelectedPeriodIndex() > 0 && getTCSwitch();
    }

    public ArrayList<HisQuoteTimeBucket> getBaseTimeBucketData() {
        // Loaded on first call for the current commodity and then reused until initQuoteData
        // clears it.
        if (mMinHisBaseTimeBucket == null) {
            mMinHisBaseTimeBucket =
                    EsDataApi.getBaseTimeBucketData(mContract.getCommodity().getCommodityNo());
        }
        return mMinHisBaseTimeBucket;
    }

    public ArrayList<HisQuoteTimeBucket> getCalTimeBucketData() {
        if (mMinHisCalTimeBucket == null) {
            mMinHisCalTimeBucket =
                    EsDataApi.getCalTimeBucketData(mContract.getCommodity().getCommodityNo());
        }
        return mMinHisCalTimeBucket;
    }

    public QuoteField[] getBidQuoteField() {
        return mBidQuoteField;
    }

    public QuoteField[] getAskQuoteField() {
        return mAskQuoteField;
    }

    /**
     * Needs a current contract; formatting follows that contract's commodity.
     */
    public String formatPrice(double price) {
        return EsDataApi.formatPrice(mContract.getCommodity(), price, false);
    }

    public void registerQuote(boolean isCallback) {
        if (mContract == null) {
            return;
        }

        // isCallback controls whether the callbacks are registered too; the quote subscriptions
        // below are made in either case.
        if (isCallback) {
            mCallback.register();
            if (EsBaseApi.isContainTrade()) {
                mTradeCallback.register();
            }
        }

        EsDataApi.subQuote(mContract.getContractNo());

        int result = EsDataApi.subHisQuote(mContract.getContractNo());
        EsLog.d(TAG, "registerQuote = " + result + ", callback = " + isCallback);
        // When subHisQuote returns 2, a history-quote update with command 0 is posted right away.
        if (result == 2) {
            updateKLineHisQuote((char) 0);
        }
    }

    public void unregisterQuote(boolean isCallback) {
        if (mContract == null) {
            return;
        }

        // Mirrors registerQuote: callbacks are removed only when isCallback is set, and both
        // subscriptions are always dropped.
        if (isCallback) {
            mCallback.unRegister();
            if (EsBaseApi.isContainTrade()) {
                mTradeCallback.unRegister();
            }
        }
        EsDataApi.unSubQuote(mContract.getContractNo());
        int result = EsDataApi.unSubHisQuote(mContract.getContractNo());

        EsLog.d(TAG, "unregisterQuote = " + result + ", callback = " + isCallback);
    }

    public boolean isMinTick() {
        KLinePeriod period;
        // Returns false when the list is missing or the index is past its end.
        if (mKLinePeriods != null && mSelectedPeriodIndex < mKLinePeriods.size()) {
            period = mKLinePeriods.get(mSelectedPeriodIndex);
        } else {
            return false;
        }
        if (period != null) {
            return period.getKLineType() == 'T';
        }
        return false;
    }

    public boolean isMinDayLine() {
        // Assumes mKLinePeriods is loaded and the selected index is in range.
        KLinePeriod period = mKLinePeriods.get(mSelectedPeriodIndex);
        if (period != null) {
            return period.getKLineType() == 'M';
        }
        return false;
    }

    public boolean isDayLine() {
        KLinePeriod period = mKLinePeriods.get(mSelectedPeriodIndex);
        if (period != null) {
            // Both type 'D' and slice 1 must hold; the same type with slice 5 gives false.
            return period.getKLineType() == 'D' &&
                    period.getKLineSlice() == 1;
        }
        return false;
    }

    /**
     * 设置屏幕的横竖屏状态
     */
    public void setLand(boolean isLand) {
        // Posts only on a real change. Entering landscape restarts the landscape indicator index
        // at 0, which is CJL.
        if (mIsLand != isLand) {
            mIsLand = isLand;
            if (isLand) {
                mLandVolumeCurrentIndex = 0;
            }
            EsEventMessage message = new EsEventMessage(2, 2101);
            EventBus.getDefault().post(message);
        }
    }

    /**
     * 设置显示分时
     */
    public void showHisMinTick(boolean isHisMinTick) {
        // Posts the event on every call, even when the value is unchanged.
        mShowHisMin = isHisMinTick;
        EsEventMessage message = new EsEventMessage(2, 2102);
        EventBus.getDefault().post(message);

    }

    public boolean isShowHisMin() {
        return mShowHisMin;
    }

    /**
     * 改变当前周期
     */
    public void changeCurrentPeriod(int index) {
        // Progress starts before the index changes, and the event tells subscribers to load data
        // for the new period.
        showProgressMessage();
        mSelectedPeriodIndex = index;
        EsEventMessage message = new EsEventMessage(2, 2103);
        EventBus.getDefault().post(message);
    }

    private void updateKLineQuote() {
        // The snapshot is refreshed before the order book is read, and the event is posted last.
        mQuoteBetData.setContractData(mContract);
        updateQuoteField();
        EsEventMessage message = new EsEventMessage(2, 2001);
        EventBus.getDefault().post(message);
    }

    public void updateKLineHisQuote(char cmdType) {
        // The command character goes with the event as its extra object.
        EsEventMessage message = new EsEventMessage(2, 2002, "", Character.valueOf(cmdType));
        EventBus.getDefault().post(message);
    }

    private void updateKLineHisMin() {
        EsEventMessage message = new EsEventMessage(2, 2003);
        EventBus.getDefault().post(message);
    }

    /**
     * Static so that the static KLineHandle can call it.
     */
    private static void showProgress() {
        EsEventMessage msg = new EsEventMessage(2, 2104);
        EventBus.getDefault().post(msg);
    }

    private static void hideProgress(String result) {
        EsEventMessage msg = new EsEventMessage(2, 2105, result);
        EventBus.getDefault().post(msg);
    }

    private void showProgressMessage() {
        // Clearing both codes first leaves only one timeout pending. If setContract is called
        // twice within five seconds, the timer starts again from the second call.
        mHandle.removeMessages(KLINE_HANDLE_MESSAGE_SHOW_PROGRESS);
        mHandle.removeMessages(KLINE_HANDLE_MESSAGE_HIDE_PROGRESS);
        mHandle.sendEmptyMessage(KLINE_HANDLE_MESSAGE_SHOW_PROGRESS);
        // 超时未收到数据时按无数据隐藏进度
        Message msg = mHandle.obtainMessage(KLINE_HANDLE_MESSAGE_HIDE_PROGRESS);
        msg.arg1 = 1;
        mHandle.sendMessageDelayed(msg, 5000);
    }

    public void hideProgressMessage() {
        // Marks data as shown, which setDrawModel requires, and replaces any pending timeout with
        // an immediate hide whose arg1 is 0.
        mIsShowData = true;
        mHandle.removeMessages(KLINE_HANDLE_MESSAGE_SHOW_PROGRESS);
        mHandle.removeMessages(KLINE_HANDLE_MESSAGE_HIDE_PROGRESS);
        mHandle.sendEmptyMessage(KLINE_HANDLE_MESSAGE_HIDE_PROGRESS);
    }

    private static class KLineHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KLINE_HANDLE_MESSAGE_SHOW_PROGRESS:
                    showProgress();
                    break;
                case KLINE_HANDLE_MESSAGE_HIDE_PROGRESS:
                    // arg1 set to 1 only by the timeout message; other hides pass an empty result.
                    hideProgress(msg.arg1 == 1 ? KLINE_NO_DATA_TOAST : "");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Quote and history-quote callbacks, registered and removed by registerQuote and
     * unregisterQuote.
     */
    private class KLineCallback extends EsKLineDataCallback {
        @Override
        protected void quoteLogin() {
            // On quote login the quote subscription is renewed and a refresh is posted.
            if (mContract != null) {
                EsDataApi.unSubQuote(mContract.getContractNo());
                EsDataApi.subQuote(mContract.getContractNo());
                updateKLineQuote();
            }
        }

        @Override
        protected void updateQuote() {
            long time = System.currentTimeMillis();

            long interval = time - lastUpdateTime;
            // Throttles updates. An update is passed on once 200 ms have gone by since the last
            // one passed on, or once the skipped intervals add up to 1000 ms. With the last update
            // at 0, calls at 100, 150 and 190 are skipped, since waitTime reaches 440, and a call
            // at 210 is passed on.
            if (waitTime < 1000L && interval < 200L) {
                waitTime += interval;
                return;
            }
            // Both values reset only when an update is passed on, so each interval is measured
            // from the last update sent.
            lastUpdateTime = time;
            waitTime = 0;
            updateKLineQuote();
        }

        @Override
        protected void hisQuoteLogin() {
            if (mContract != null) {
                // Renews the history subscription and posts an immediate update on a return of 2,
                // the same rule registerQuote applies.
                EsDataApi.unSubHisQuote(mContract.getContractNo());
                int result = EsDataApi.subHisQuote(mContract.getContractNo());
                if (result == 2) {
                    updateKLineHisQuote((char) 0);
                }
            }
        }

        @Override
        protected void updateHisMin(String contractNo) {
            // Events for contracts other than the current one are ignored.
            if (mContract != null && mContract.getContractNo().equals(contractNo)) {
                updateKLineHisMin();
            }
        }

        @Override
        protected void updateHisQuote(String contractNo, char status) {
            if (mContract != null && mContract.getContractNo().equals(contractNo)) {
                updateKLineHisQuote(status);
            }
        }
    }

    private class KLineTradeCallback extends EsTradeInfoCallback {
        @Override
        protected void tradeStrategyOrder(OrderData orderData, String companyNo,
                                          String userNo, String addressNo) {
            // Reloads the line orders first, which may also send a pending order, and then posts
            // the event.
            getDrawLineOrder();
            EsEventMessage message = new EsEventMessage(2, 2109);
            EventBus.getDefault().post(message);
        }

        @Override
        protected void tradeOrder(String userNo, String companyNo, String addressNo,
                                  OrderData orderData) {
            EsEventMessage message = new EsEventMessage(2, 2110);
            EventBus.getDefault().post(message);
        }
    }

    public boolean isShowQuotes() {
        return mIsShowQuotes;
    }

    public void setShowQuotes(boolean showQuotes) {
        mIsShowQuotes = showQuotes;
    }

    public boolean isShowVolume() {
        return mIsShowVolume;
    }

    public void setShowVolume(boolean showVolume) {
        mIsShowVolume = showVolume;
    }

    //---------------------------画线下单-------------------------

    public boolean isDrawLineModel() {
        return mIsDrawModel;
    }

    public boolean setDrawModel(boolean model) {
        // Returns false and keeps the mode until hideProgressMessage has run for the current
        // contract.
        if (!mIsShowData) {
            return false;
        }
        mIsDrawModel = model;
        EsEventMessage message = new EsEventMessage(2, 2106);
        EventBus.getDefault().post(message);
        return true;
    }

    public BigInteger getDrawLineLots() {
        // Precondition: mDrawLineLots was set by selectDrawLine or setDrawLineLots to a decimal
        // integer string, otherwise the BigInteger constructor throws.
        return new BigInteger(mDrawLineLots);
    }

    public void setDrawLineLots(String lots) {
        mDrawLineLots = lots;
        EsEventMessage message = new EsEventMessage(2, 2108);
        EventBus.getDefault().post(message);
    }

    public DrawLine getSelectedLine() {
        return mSelectedLine;
    }

    public void selectDrawLine(Context context, int type) {
        // Needs both the draw lines and a contract.
        if (mDrawLines == null || mContract == null) {
            return;
        }
        // The line whose type matches is selected and becomes mSelectedLine; every other line is
        // deselected.
        for (DrawLine line : mDrawLines) {
            if (line != null) {
                if (line.getType() == type) {
                    line.selected(true);
                    mSelectedLine = line;
                } else {
                    line.selected(false);
                }
            }
        }

        OrderData orderData = mSelectedLine.getOrderData();
        // Lots come from the order already on the line; without one, the quantity saved for the
        // commodity is used.
        if (orderData != null) {
            mDrawLineLots = EsQuoteUtil.dealLargeQty(context, orderData.getOrderQty());
        } else {
            mDrawLineLots =
                    String.valueOf(EsSPHelper.getCommodityNumByNo(context, mContract.getCommodity().getCommodityNo()));
        }

        EsEventMessage message = new EsEventMessage(2, 2107);
        EventBus.getDefault().post(message);
    }

    public void confirmDrawLineOrder(InsertOrder orderData) {
        mPendingOrder = orderData;
    }

    public void getDrawLineOrder() {
        EsLoginAccountData.LoginAccount account =
                EsLoginAccountData.getInstance().getCurrentAccount();
        // Returns with no change when no account is logged in or no contract has been set.
        if (account == null || mQuoteBetData == null) {
            return;
        }
        SparseArray<OrderData> orderDatas = new SparseArray<>();

        // Fetches the current account's orders with the filter arguments shown; the list is then
        // narrowed by contract and state.
        List<OrderData> orderList =
                EsDataApi.getOrderData(account.getCompanyNo(), account.getUserNo(),
                        account.getAddrTypeNo(), 'C',
                        (char) 0, "", -1,
                        true);

        if (orderList.size() > 0) {
            EsKLineData kLineData = EsKLineData.getInstance();
            Contract contract = kLineData.getContract();
            // Orders are matched against the trade contract when one exists, and against the quote
            // contract otherwise.
            Contract tradeContract = EsDataApi.getTradeContract(contract.getContractNo());
            tradeContract = (tradeContract != null) ? tradeContract : contract;

            for (OrderData orderData : orderList) {
                if (orderData != null && orderData.getContractNo().equals(tradeContract.getContractNo())) {
                    // Only orders of way 'd' are kept, and orders in any of the listed states are
                    // skipped.
                    if (orderData.getOrderWay() == 'd' &&
                            orderData.getOrderState() != 'H' &&
                            orderData.getOrderState() != 'M' &&
                            orderData.getOrderState() != 'B' &&
                            orderData.getOrderState() != '9' &&
                            orderData.getOrderState() != 'F' &&
                            orderData.getOrderState() != (char) 0) {

                        char direct = orderData.getDirect();
                        // Domestic contracts use four slots: open buy 0, open sell 1, non-open
                        // sell 2, non-open buy 3. Other contracts use buy 0 and sell 1. When
                        // several orders map to one slot, the last one in the list replaces the
                        // others.
                        if (!contract.isForeignContract()) {
                            if (orderData.getOffset() == 'O') {
                                if (direct == 'B') {
                                    orderDatas.put(0, orderData);
                                } else {
                                    orderDatas.put(1, orderData);
                                }
                            } else {
                                if (direct == 'B') {
                                    orderDatas.put(3, orderData);
                                } else {
                                    orderDatas.put(2, orderData);
                                }
                            }
                        } else {
                            if (direct == 'B') {
                                orderDatas.put(0, orderData);
                            } else {
                                orderDatas.put(1, orderData);
                            }
                        }
                    }
                }
            }
        }

        // The pending order is sent only if no line still holds an order with the same direction
        // and offset.
        boolean needOrder = mPendingOrder != null;
        for (DrawLine line : mDrawLines) {
            OrderData orderData = orderDatas.get(line.getType());
            // The pending order waits while its line still holds the order it replaces.
            if (orderData != null && needOrder && orderData.getDirect() == mPendingOrder.getDirect()
                    && orderData.getOffset() == mPendingOrder.getOffset()) {
                needOrder = false;
            }

            // A line with no matching order gets null, which clears any order it held before.
            line.setOrderData(orderData);
        }

        if (needOrder) {
            // Offset 'C' is sent as a cover order; any other offset goes out as an open order. The
            // pending order is then cleared so it is sent only once.
            if (mPendingOrder.getOffset() == 'C') {
                EsDataApi.coverTradeOrder(mPendingOrder, false);
            } else {
                EsDataApi.openTradeOrder(mPendingOrder);
            }
            mPendingOrder = null;
        }
    }

    public ArrayList<DrawLine> getDrawLines() {
        return mDrawLines;
    }

    public void setToSearch(boolean toSearch) {
        mIsToSearch = toSearch;
    }

    public boolean isToSearch() {
        return mIsToSearch;
    }

    public void setToLogin(boolean toLogin) {
        mIsToLogin = toLogin;
    }

    public boolean isToLogin() {
        return mIsToLogin;
    }


    /**
     * 更新买卖报价
     */
    private void updateQuoteField() {

        // Row 0 of the result holds bids and row 1 holds asks.
        QuoteField[][] quoteField = EsDataApi.getQuoteField(EsKLineData.getInstance().getContract());
        if (quoteField != null) {
            mBidQuoteField = quoteField[0];
            mAskQuoteField = quoteField[1];
        } else {
            // With no data, two arrays of 10 null entries replace the old ones, so callers still
            // get arrays rather than null.
            mBidQuoteField = new QuoteField[10];
            mAskQuoteField = new QuoteField[10];
        }
    }
}
