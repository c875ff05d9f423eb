/*
 * Persists the app's user settings and small flags in one private SharedPreferences file, giving
 * each setting a static getter and setter pair keyed by the string constants declared below. Every
 * accessor reopens the file through getSP, so callers need only a Context, with no instance to
 * create and no call order to follow. Setters write through an editor and apply(), which updates
 * the in-memory map at once and writes to disk in the background, so a getter called right after
 * already sees the new value. Getters supply a per-key default that holds until a setter has run.
 * A few keys are built at run time from a message id or a commodity number.
 */
package com.zenbenia.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;

/**
 * Holds only static members; no instance state exists, so the public constructor creates an object
 * with nothing to use.
 */
public class EsSPHelper {
    /**
     * Language codes stored by saveFavoriteLanguage; getFavoriteLanguage returns LOCALE_DEFAULT
     * (4) when none has been saved.
     */
    public static final int LOCALE_ENGLISH = 1;
    public static final int LOCALE_CHINA = 2;
    public static final int LOCALE_HONGKONG = 3;
    public static final int LOCALE_DEFAULT = 4;
    /**
     * Price type codes kept by the default and reverse price settings; both getters fall back to
     * S_PT_MATCH (4) when nothing has been saved.
     */
    public static final int S_PT_ABS = 1;
    public static final int S_PT_LAST = 2;
    public static final int S_PT_QUEUE = 3;
    public static final int S_PT_MATCH = 4;
    public static final int S_PT_MARKET = 5;
    public static final int S_PT_EXCEED = 6;

    /**
     * Each key string is the name under which a value sits in the file, so changing one leaves the
     * old value unreachable and the getter returns its default. Keys must stay distinct from each
     * other and from any commodity number, because getCommodityNumByNo uses raw commodity numbers
     * as keys in the same file.
     */
    public static final String THEME_KEY = "EstarTheme";
    public static final String THEME_IS_NIGHT = "0";
    public static final String THEME_IS_DAY = "1";
    /**
     * Despite the suffix in its name, this key holds a String: setStateConfirm writes one and
     * getStateConfirm reads one.
     */
    public static final String STATE_CONFIRM_BOOLEAN = "EstarStateConfirm";
    public static final String APPLICATION_CONNECT_WEB_BOOLEAN = "EstarConnectWeb";
    public static final String VERSION_LOWER_NEWEST_BOOLEAN = "EstarVersionLower";
    public static final String VERSION_NEWEST_CODE = "EstarVersionLowerCode";
    public static final String WELCOME_SHOWN_BOOLEAN = "EstarWelcomePageShown";
    public static final String UPDATE_SHOWN_BOOLEAN = "EstarUpdateDialogShown";
    public static final String SETTING_ISKEEPSCREENON = "EstarSettingIsKeepingScreenOn"; //屏幕常亮
    public static final String SETTING_AUTO_ADD_FAVORITE = "EstarSettingAutoAddFavorite"; //开仓自选
    public static final String SETTING_CLOSE_DEAL_WAY = "EstarSettingCloseDealWay"; //平仓交易方式
    public static final String SETTING_ISSHOWSINGLE = "EstarSettingIsShowSingle"; //显示单边持仓
    public static final String SETTING_IS_SHOW_DRAW_LINE_PROMPT_INFO = "EstarSettingShowDrawLinePromptInfo";
    public static final String SETTING_IS_SHOW_CLICK_ORDER_PROMPT_INFO = "EstarSettingShowClickOrderPromptInfo";
    public static final String SETTING_IS_SHOW_REVERSE_ORDER_PROMPT_INFO = "EstarSettingShowReverseOrderPromptInfo";
    public static final String SETTING_IS_SHOW_CHANGE_ORDER_PROMPT_INFO = "EstarSettingShowChangeOrderPromptInfo";
    public static final String SETTING_DEFAULTPRICE = "EstarSettingDefaultPriceNew"; //默认价格类型
    public static final String SETTING_REVERSE_DEFAULTPRICE = "EstarSettingReverseDefaultPriceNew"; //默认反手价格类型
    public static final String SETTING_IS_ALLOW_SHAKE = "EstarSettingIsShake"; //委托完毕是否允许震动
    public static final String SETTING_IS_HEDGE = "EstarSettingIsHedge"; //是否允许对冲
    public static final String SETTING_IS_SeparateOrder = "EstarSettingIsSeparateOrder"; //委托时是否允许拆单
    public static final String SETTING_IS_FingerPrinter = "EstarSettingIsFingerPrinter"; //是否指纹登录
    public static final String SETTING_ISUSERINGTON = "EstarSettingIsUseRington"; //报单响铃
    public static final String SETTING_ISUSETRADERINGTON = "EstarSettingIsUseTradeRington"; //成交响铃
    public static final String SETTING_ISUSEMESSAGERINGTON = "EstarSettingIsUseMessageRington"; //消息响铃
    public static final String SETTING_RINGTONG_TYPE = "EstarRingTongType"; //铃声类型
    public static final String QUOTE_TEXT_SIZE = "EstarQuoteTextSize";
    public static final String CURRENT_FAVORITE_LANGUAGE = "EstarSettingCurrentFavoriteLanguage";
    public static final String IS_MEESAGE_HAS_BEEN_READ = "EstarSettingIsMessagHasBeenRead";
    public static final String IS_OPEN_TC_NEWS = "EstarIsOpenTcNews";
    public static final String IS_SHOW_COVER_TIP = "EstarIsShowCoverTip"; //是否显示手动平仓提示

    /**
     * Returned by getRingTongType until setRingTongType has stored a type.
     */
    public static final int RINGTONG_DEFAULT = 17; //自定义铃声类型
    /**
     * Text size codes run from 0 for the largest (XL) to 3 for the smallest (S), so a smaller
     * number means larger text; getQuoteTextSize falls back to QUOTE_TEXT_SIZE_M (2).
     */
    public static final int QUOTE_TEXT_SIZE_S = 3;
    public static final int QUOTE_TEXT_SIZE_M = 2;
    public static final int QUOTE_TEXT_SIZE_L = 1;
    public static final int QUOTE_TEXT_SIZE_XL = 0;
    /**
     * The name of the preferences file. Renaming it would move every setting to a new, empty
     * file, so saved values would no longer be found.
     */
    public static final String SP_NAME = "EstarAndroid";

    public EsSPHelper() {
    }

    /**
     * Opens the file in MODE_PRIVATE, so only this app can read it; the framework caches the
     * instance per file name, so calling this on every access returns the same object rather than
     * rereading the file.
     */
    public static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the flag under THEME_KEY exactly as given; getTheme returns true when nothing has
     * been saved yet, which is the value this setter's parameter calls night.
     */
    public static void setTheme(Context context, boolean isNight) {
        final SharedPreferences sp = getSP(context);
        sp.edit().putBoolean(THEME_KEY, isNight).apply();
    }

    public static boolean getTheme(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(THEME_KEY, true);
    }

    public static void setStateConfirm(Context context, String confirm) {
        final SharedPreferences sp = getSP(context);
        sp.edit().putString(STATE_CONFIRM_BOOLEAN, confirm).apply();
    }

    /**
     * If the key holds a value that is not a String, getString throws ClassCastException; the
     * catch turns that into an empty string, so callers get the same result as for an unset key.
     */
    public static String getStateConfirm(Context context) {
        final SharedPreferences sp = getSP(context);
        try {
            return sp.getString(STATE_CONFIRM_BOOLEAN, "");
        } catch (ClassCastException ex) {
            return "";
        }
    }

    /**
     * Returns false until setWelcomeShown(true) has been stored, as on a fresh install.
     */
    public static boolean getWelcomeShown(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(WELCOME_SHOWN_BOOLEAN, false);
    }

    public static void setWelcomeShown(Context context, boolean isWelcomShown) {
        final SharedPreferences sp = getSP(context);
        sp.edit().putBoolean(WELCOME_SHOWN_BOOLEAN, isWelcomShown).apply();
    }

    /**
     * Builds one key per message by appending the id to the prefix; for example, id 42 gives
     * EstarSettingIsMessagHasBeenRead42. Each message keeps its own flag, and one entry is added
     * to the file for each id written.
     */
    public static void setMessageHasBeenRead(Context context, long id, boolean isHasBeenRead) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_MEESAGE_HAS_BEEN_READ + id, isHasBeenRead);
        editor.apply();

    }

    /**
     * Reads the same id-suffixed key; any id never written reports false.
     */
    public static boolean getMessageHasBeenRead(Context context, long id) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(IS_MEESAGE_HAS_BEEN_READ + id, false);
    }

    /**
     * Defaults to true, so the notice counts as needed until setIsNeedUpdateNotice(false) has been
     * stored.
     */
    public static boolean getIsNeedUpdateNotice(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(UPDATE_SHOWN_BOOLEAN, true);
    }

    public static void setIsNeedUpdateNotice(Context context, boolean flg) {
        final SharedPreferences sp = getSP(context);
        sp.edit().putBoolean(UPDATE_SHOWN_BOOLEAN, flg).apply();
    }

    public static void setIsVersionLower(Context context, boolean isVersionLower) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(VERSION_LOWER_NEWEST_BOOLEAN, isVersionLower);
        editor.apply();
    }

    public static boolean getIsVersionLower(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(VERSION_LOWER_NEWEST_BOOLEAN, false);
    }

    public static void setIsConnectNet(Context context, Boolean flg) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        // flg is a boxed Boolean and putBoolean takes a primitive, so passing null throws
        // NullPointerException on unboxing; the same holds for the other setters here that take
        // Boolean.
        editor.putBoolean(APPLICATION_CONNECT_WEB_BOOLEAN, flg);
        editor.apply();
    }

    public static boolean getIsConnectNet(Context context) {
        final SharedPreferences sp = getSP(context);
        // Defaults to true when nothing has been saved.
        return sp.getBoolean(APPLICATION_CONNECT_WEB_BOOLEAN, true);
    }

    public static void setIsKeepScreenOn(Context context, Boolean flg) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_ISKEEPSCREENON, flg);
        editor.apply();
    }

    public static boolean getIsKeepScreenOn(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_ISKEEPSCREENON, false);
    }

    public static void setIsShowSingle(Context context, Boolean flg) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_ISSHOWSINGLE, flg);
        editor.apply();
    }

    public static boolean getIsShowSingle(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_ISSHOWSINGLE, false);
    }

    /**
     * The code is stored as given, with no range check against the QUOTE_TEXT_SIZE_* values.
     */
    public static void setQuoteTextSize(Context context, int selected) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putInt(QUOTE_TEXT_SIZE, selected);
        editor.apply();
    }

    public static int getQuoteTextSize(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getInt(QUOTE_TEXT_SIZE, QUOTE_TEXT_SIZE_M);
    }

    public static void setIsUseRington(Context context, boolean isUseRington) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_ISUSERINGTON, isUseRington);
        editor.apply();
    }

    public static boolean getIsUseRington(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_ISUSERINGTON, false);
    }

    public static void setIsUseTradeRington(Context context, boolean isUseTradeRington) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_ISUSETRADERINGTON, isUseTradeRington);
        editor.apply();
    }

    public static boolean getIsUseTradeRington(Context context) {
        final SharedPreferences sp = getSP(context);
        // Defaults to true, unlike the order and message ringtone flags, which both default to
        // false.
        return sp.getBoolean(SETTING_ISUSETRADERINGTON, true);
    }

    public static void setIsUseMessageRington(Context context, boolean isUseMessageRington) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_ISUSEMESSAGERINGTON, isUseMessageRington);
        editor.apply();
    }

    public static boolean getIsUseMessageRington(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_ISUSEMESSAGERINGTON, false);
    }

    public static void setRingTongType(Context context, int Type) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SETTING_RINGTONG_TYPE, Type);
        editor.apply();
    }

    public static int getRingTongType(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getInt(SETTING_RINGTONG_TYPE, RINGTONG_DEFAULT);
    }

    /**
     * Stores the code unchecked; any int is kept and later returned as is.
     */
    public static void setDefaultPriceType(Context context, int typeId) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SETTING_DEFAULTPRICE, typeId);
        editor.apply();
    }

    public static int getDefaultPriceType(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getInt(SETTING_DEFAULTPRICE, S_PT_MATCH);
    }

    public static void setReversePriceType(Context context, int typeId) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SETTING_REVERSE_DEFAULTPRICE, typeId);
        editor.apply();
    }

    public static int getReversePriceType(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getInt(SETTING_REVERSE_DEFAULTPRICE, S_PT_MATCH);
    }

    public static void setIsCloseT(Context context, Boolean flg) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_CLOSE_DEAL_WAY, flg);
        editor.apply();
    }

    /**
     * Kept as a boolean under SETTING_CLOSE_DEAL_WAY and reads false until set.
     */
    public static boolean getIsCloseT(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_CLOSE_DEAL_WAY, false);
    }

    public static void setIsAutoAddFavorite(Context context, Boolean flg) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_AUTO_ADD_FAVORITE, flg);
        editor.apply();
    }

    public static boolean getIsAutoAddFavorite(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_AUTO_ADD_FAVORITE, false);
    }

    public static void setIsShake(Context context, Boolean flg) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_IS_ALLOW_SHAKE, flg);
        editor.apply();
    }

    public static boolean getIsShake(Context context) {
        final SharedPreferences sp = getSP(context);
        // Defaults to true, so vibration counts as allowed until setIsShake(false) has been
        // stored.
        return sp.getBoolean(SETTING_IS_ALLOW_SHAKE, true);
    }

    public static void setIsShowDrawLinePrompt(Context context, boolean isShow) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_IS_SHOW_DRAW_LINE_PROMPT_INFO, isShow);
        editor.apply();
    }

    /**
     * The four prompt flags from here on all default to true, so each prompt shows until its
     * setter stores false.
     */
    public static boolean isShowDrawLinePrompt(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_IS_SHOW_DRAW_LINE_PROMPT_INFO, true);
    }

    public static void setIsShowClickPrompt(Context context, boolean isShow) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_IS_SHOW_CLICK_ORDER_PROMPT_INFO, isShow);
        editor.apply();
    }

    public static boolean isShowClickPrompt(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_IS_SHOW_CLICK_ORDER_PROMPT_INFO, true);
    }

    public static void setIsShowReversePrompt(Context context, boolean isShow) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_IS_SHOW_REVERSE_ORDER_PROMPT_INFO, isShow);
        editor.apply();
    }

    public static boolean isShowReversePrompt(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_IS_SHOW_REVERSE_ORDER_PROMPT_INFO, true);
    }

    public static void setIsShowChangeOrderPrompt(Context context, boolean isShow) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_IS_SHOW_CHANGE_ORDER_PROMPT_INFO, isShow);
        editor.apply();
    }

    public static boolean isShowChangeOrderPrompt(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_IS_SHOW_CHANGE_ORDER_PROMPT_INFO, true);
    }

    public static void setIsHedge(Context context, boolean flg) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_IS_HEDGE, flg);
        editor.apply();
    }

    public static boolean getIsHedge(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_IS_HEDGE, false);
    }

    public static void setIsSeparateOrder(Context context, boolean flg) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_IS_SeparateOrder, flg);
        editor.apply();
    }

    public static boolean getIsSeparateOrder(Context context) {
        final SharedPreferences sp = getSP(context);
        // Defaults to true, while the hedge and fingerprint flags next to it default to false.
        return sp.getBoolean(SETTING_IS_SeparateOrder, true);
    }

    public static void setIsFingerPrinter(Context context, boolean flg) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SETTING_IS_FingerPrinter, flg);
        editor.apply();
    }

    public static boolean getIsFingerPrinter(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getBoolean(SETTING_IS_FingerPrinter, false);
    }

    /**
     * The commodity number itself is the key, with no prefix, so it shares the key space of the
     * constants above; a commodity that has never been stored returns 1.
     */
    public static long getCommodityNumByNo(Context context, String commodityNo) {
        final SharedPreferences sp = getSP(context);
        return sp.getLong(commodityNo, 1);
    }

    /**
     * number is a boxed Long, so null throws NullPointerException when putLong unboxes it.
     */
    public static void setCommodityNum(Context context, String commodityNo, Long number) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putLong(commodityNo, number);
        editor.apply();
    }

    public static void setCommodityPoint(Context context, String commodityNo, long point) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        // Appends "point" to the commodity number. Commodity CL, for example, keeps its
        // getCommodityNumByNo value under CL and this value under CLpoint, both in the same file.
        editor.putLong(commodityNo + "point", point);
        editor.apply();
    }

    public static long getCommodityPoint(Context context, String commodityNo) {
        final SharedPreferences sp = getSP(context);
        // Returns 1 for a commodity whose point value has never been stored.
        return sp.getLong(commodityNo + "point", 1);
    }

    /**
     * Looks up the contract through EsDataApi.getTradeContract by its contract number and prefers
     * the contract returned; when the lookup gives null, it uses the contract passed in. The
     * commodity number of whichever contract is chosen then selects the stored value. A null
     * contract returns 1, the same default the String overload gives for an unset commodity.
     */
    public static long getCommodityPoint(Context context, Contract contract) {
        if (null != contract) {
            Contract temp = EsDataApi.getTradeContract(contract.getContractNo());
            if (temp == null) {
                temp = contract;
            }

            return getCommodityPoint(context, temp.getCommodity().getCommodityNo());
        }

        return 1;
    }

    /**
     * Reads the same key as getCommodityNumByNo but falls back to 0 instead of 1, so an unset
     * commodity reads 0 here and 1 there.
     */
    private static long getCommodityNumFromSP(Context context, String commodityNo) {
        final SharedPreferences sp = getSP(context);
        return sp.getLong(commodityNo, 0);
    }

    /**
     * Any int is stored as given, so a code outside the LOCALE_* values is kept and returned
     * unchanged.
     */
    public static void saveFavoriteLanguage(Context context, int languageType) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putInt(CURRENT_FAVORITE_LANGUAGE, languageType);
        editor.apply();
    }

    public static int getFavoriteLanguage(Context context) {
        final SharedPreferences sp = getSP(context);
        return sp.getInt(CURRENT_FAVORITE_LANGUAGE, LOCALE_DEFAULT);
    }

    /**
     * 版本更新
     */
    public static void setVersionCode(Context context, String versionCode) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putString(VERSION_NEWEST_CODE, versionCode);
        editor.apply();
    }

    /**
     * Uses the same guard as getStateConfirm: a non-String value under this key reads as an empty
     * string.
     */
    public static String getVersionCode(Context context) {
        final SharedPreferences sp = getSP(context);
        try {
            return sp.getString(VERSION_NEWEST_CODE, "");
        } catch (ClassCastException ex) {
            return "";
        }
    }

    /**
     * 主界面TC打开新闻状态存取
     */
    public static void setTcNewsOpen(Context context, boolean open) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_OPEN_TC_NEWS, open);
        editor.apply();
    }

    public static boolean getTcNewsOpen(Context context) {
        final SharedPreferences sp = getSP(context);
        // Reads false until setTcNewsOpen(true) has been stored.
        return sp.getBoolean(IS_OPEN_TC_NEWS, false);
    }

    public static boolean getCoverTip(Context context) {
        final SharedPreferences sp = getSP(context);
        // Defaults to true, so the tip shows until setCoverTip(false) has been stored.
        return sp.getBoolean(IS_SHOW_COVER_TIP, true);
    }

    public static void setCoverTip(Context context, boolean isCoverTipShow) {
        final SharedPreferences sp = getSP(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_SHOW_COVER_TIP, isCoverTipShow);
        editor.apply();
    }
}
