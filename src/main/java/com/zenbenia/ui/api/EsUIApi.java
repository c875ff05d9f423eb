/*
 * Opens the app's screens through ARouter. Each start method builds a route from a path constant,
 * adds its arguments as extras under fixed keys, and navigates. Methods given an Activity and a
 * request code start the screen for a result, so the answer returns to that activity's
 * onActivityResult. The class also holds the process-wide IsBackground flag and turns K-line
 * period letters into localized names.
 */
package com.zenbenia.ui.api;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.setting.EsLoginAccountData;

/**
 * 界面之间的跳转入口，经 ARouter 按路径打开各界面。
 */
public class EsUIApi {

    public static final String PATH_LOGIN = "/estarUIApi/login/activity";
    public static final String PATH_STAR_LOGIN = "/estarUIApi/login/estarLoginActivity";
    public static final String PATH_COMPANY_LIST = "/estarUIApi/login/companyListActivity";
    public static final String PATH_BILL_CONFIRM = "/estarUIApi/login/billConfirmActivity";
    public static final String PATH_KLINE = "/estarUIApi/quote/klineActivity";
    public static final String PATH_SEARCH = "/estarUIApi/quote/searchActivity";
    public static final String PATH_FAVORITE_EDIT = "/estarUIApi/quote/favoriteEditActivity";
    public static final String PATH_NEWS_DETAIL = "/estarUIApi/quote/newsDetailActivity";
    public static final String PATH_POSITION_STOP_LOSS = "/estarUIApi/strategy/positionStopLossPanelActivity";
    public static final String PATH_CHOOSE_CURRENCY = "/estarUIApi/trade/chooseCurrencyNoActivity";

    /** 账单确认界面的请求码，结果码 0x66 确认、0x67 取消 */
    public static final int REQUEST_CODE_BILL_CONFIRM = 0xCA;
    /** 币种选择界面以此结果码带回 "currencyNo" */
    public static final int REQUEST_CODE_CHOOSE_CURRENCY = 101;

    /** 应用是否已退到后台，由 EsBaseActivity 维护 */
    public static boolean IsBackground = false;

    public static void startLoginActivity() {
        ARouter.getInstance().build(PATH_LOGIN).navigation();
    }

    /**
     * @param location 从哪里打开登录页：2 K线界面，3 期权界面
     */
    public static void startLoginActivity(int location) {
        ARouter.getInstance().build(PATH_LOGIN).withInt("location", location).navigation();
    }

    public static void startStarLoginActivity() {
        ARouter.getInstance().build(PATH_STAR_LOGIN).navigation();
    }

    /** 选中的公司以 "cloudCompany" 带回 */
    public static void startCompanyListActivity(Activity activity, int requestCode) {
        // The chosen company comes back to this activity's onActivityResult under the requestCode
        // given here.
        ARouter.getInstance().build(PATH_COMPANY_LIST).navigation(activity, requestCode);
    }

    public static void startBillStateConfirmActivity(String billContent, Activity activity) {
        // The request code is always REQUEST_CODE_BILL_CONFIRM, so the caller's onActivityResult
        // matches on that code and then checks the result code.
        ARouter.getInstance().build(PATH_BILL_CONFIRM).withString("billContent", billContent)
                .navigation(activity, REQUEST_CODE_BILL_CONFIRM);
    }

    /**
     * @param type     合约所在列表：0 行情，1 交易，2 自选，3/4 期权看涨/看跌，5 排序
     * @param position 合约在列表中的位置
     */
    public static void startEsKLineActivity(int type, int position) {
        ARouter.getInstance().build(PATH_KLINE).withInt("type", type).withInt("position", position).navigation();
    }

    public static void startSearchActivity() {
        // Passes an empty source rather than null, so the "source" extra is always present.
        startSearchActivity("");
    }

    /** 选中的合约以 EsEventMessage(6, 10, 合约号, source) 发回 */
    public static void startSearchActivity(String source) {
        ARouter.getInstance().build(PATH_SEARCH).withString("source", source).navigation();
    }

    public static void startFavoriteEditActivity() {
        ARouter.getInstance().build(PATH_FAVORITE_EDIT).navigation();
    }

    public static void startPositionStopLossPanelActivity(String contractNo, char hedge, char direct, double openPrice, long qty) {
        // Each value goes in as its own typed extra, so the receiving screen must read it with the
        // same key and type (getChar, getDouble, getLong) or it gets the Bundle default.
        ARouter.getInstance().build(PATH_POSITION_STOP_LOSS)
                .withString("contractNo", contractNo)
                .withChar("hedge", hedge)
                .withChar("direct", direct)
                .withDouble("openPrice", openPrice)
                .withLong("qty", qty)
                .navigation();
    }

    public static void startChooseCurrencyNoActivity(EsLoginAccountData.LoginAccount account, Activity activity) {
        // account must not be null, since its company, user and address-type numbers are read
        // here; the result returns under REQUEST_CODE_CHOOSE_CURRENCY.
        ARouter.getInstance().build(PATH_CHOOSE_CURRENCY)
                .withString("companyNo", account.getCompanyNo())
                .withString("userNo", account.getUserNo())
                .withString("addrTypeNo", account.getAddrTypeNo())
                .navigation(activity, REQUEST_CODE_CHOOSE_CURRENCY);
    }

    public static void startNewsDetailActivity(Context context, String newsId) {
        // Starts the screen from the given context instead of ARouter's application context.
        ARouter.getInstance().build(PATH_NEWS_DETAIL).withString("newsId", newsId).navigation(context);
    }

    /**
     * K线周期类型的名称：T 分笔，M 分钟，H 小时，D 日，W 周，O 月。
     */
    public static String convertKLinePeriodType(Context context, char type) {
        // Matching is case-sensitive, and any other letter gives an empty string; for example 'D'
        // gives the day name in the current locale, while 'd' gives "".
        switch (type) {
            case 'T':
                return context.getString(R.string.es_ui_api_period_tick);
            case 'M':
                return context.getString(R.string.es_ui_api_period_minute);
            case 'H':
                return context.getString(R.string.es_ui_api_period_hour);
            case 'D':
                return context.getString(R.string.es_ui_api_period_day);
            case 'W':
                return context.getString(R.string.es_ui_api_period_week);
            case 'O':
                return context.getString(R.string.es_ui_api_period_month);
            default:
                return "";
        }
    }
}
