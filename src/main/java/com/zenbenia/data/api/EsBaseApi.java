/*
 * Static helpers bridge the app to the native StarApiAndroid library, and they fall into four
 * groups. The first group initialises and starts the library, using device and locale data. The
 * second group resolves contract numbers, which are '|'-separated strings, into Contract objects
 * and converts arbitrage numbers between their plain and "SPD|" forms. The third group classifies
 * contracts and exchanges by text prefixes and segments. The rest are thin wrappers that forward
 * news, TC, password and version queries to native calls, or fetch routed services through
 * ARouter. All state is held in constant tables and in the native library.
 */
package com.zenbenia.data.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.server.EsErrorMessage;
import com.zenbenia.data.api.server.EsSystemInfo;
import com.zenbenia.data.common.bean.AddrInfo;
import com.zenbenia.data.common.bean.AdverImageInfo;
import com.zenbenia.data.common.bean.Commodity;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.VersionInfo;
import com.zenbenia.data.trade.bean.TradeLogin;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.star.mobile.AndroidSysInfoUtils;
import com.star.mobile.JNIAddrInfo;
import com.star.mobile.JNILongPoint;
import com.star.mobile.SAdvertImageInfo;
import com.star.mobile.SContract;
import com.star.mobile.SQuoteSnapShot;
import com.star.mobile.SSystemInfo;
import com.star.mobile.SVersionInfo;
import com.star.mobile.StarApiAndroid;
import com.star.mobile.UnixJNI;

import java.util.Locale;

@SuppressWarnings({"WeakerAccess", "unused"})
public class EsBaseApi {

    private static final String TAG = "EsBaseApi";

    private static final String CN_TW = "zh-TW";
    private static final String CN_HK = "zh-HK";
    private static final String EN = "en";

    /**
     * 需要加一的交易所列表
     */
    private static String[] plusOneExchangeNos = new String[]{"HKEX"};
    // Exchanges listed here make isMarketPriceAvailable return false; matching is exact and
    // case-sensitive after trimming the input.
    private static String[] unAvailableMarketPriceExchangeNos = new String[]{"HKEX", "SHFE", "INE"};

    // Fills an SSystemInfo with host, MAC, OS, IP, app version, terminal type 'A' and screen size.
    // It hands this to the native layer before S_Init, because S_Init needs the system info
    // already registered. It returns -1 for a null context or key, otherwise the native result.
    private static int init(Context context, String appKey) {
        if (context == null || appKey == null) return -1;

        SSystemInfo systemInfo = new SSystemInfo();
        systemInfo.setHostName(AndroidSysInfoUtils.getHost());
        systemInfo.setIdfv(EsNetHelper.getMac(context));

        systemInfo.setSysName(AndroidSysInfoUtils.getOsName());
        systemInfo.setSysVer(AndroidSysInfoUtils.getOsVersion());
        systemInfo.setIP(EsNetHelper.getIpAddress(context));
        systemInfo.setAppProductVersion(getVersion(context));
        systemInfo.setTerminalType('A');

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        systemInfo.setAppHeight(dm.heightPixels);
        systemInfo.setAppWidth(dm.widthPixels);
        EsLog.d(TAG, "DisplayMetrics height : " + dm.heightPixels + ", width : " + dm.widthPixels);

        StarApiAndroid.S_InitSysInfo(systemInfo);
        return StarApiAndroid.S_Init(appKey);
    }

    // Returns -1 for a null context, otherwise the native startup code.
    private static int startUp(Context context) {
        if (context == null) {
            return -1;
        }
        // 语言ID, 简体2052，繁体1028, 英文1033
        int langType = getLanguageType(context);
        // getLanguageType only returns 0, 1 or 2, so one of these branches always replaces
        // langType with its native language ID.
        if (langType == 0) {
            // 简体中文
            langType = 2052;
        } else if (langType == 1) {
            // 繁中
            langType = 1028;
        } else if (langType == 2) {
            // 英文
            langType = 1033;
        }
        return StarApiAndroid.S_Startup(context, langType);
    }

    /**
     * @param context
     * @return 0 简体中文, 1 繁体中文, 2 英文
     */
    static int getLanguageType(Context context) {
        // Reads the first configured locale, using the list API from N onward and the older single
        // locale field below it.
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // Builds "language-COUNTRY", for example "en-US", "zh-TW" or "zh-CN". "en-US" contains
        // "en" and yields 2, and "zh-TW" yields 1. "zh-CN", or any other language such as "fr-FR",
        // keeps the default 0.
        String s = locale.getLanguage() + "-" + locale.getCountry();
        int langType = 0;
        if(s.contains(EN)) {
            langType = 2;
        } else if(s.equals(CN_HK) || s.equals(CN_TW)) {
            langType = 1;
        }
        return langType;
    }

    // Uses the native package number as a probe of the library's state. A non-empty value means
    // the library is loaded and initialised, so 1 is returned without running init again. An
    // UnsatisfiedLinkError means the library is not loaded yet, so it is loaded before init.
    static int initDataAPI(Context context, String appKey) {
        try {
            String version = getPackageNo();
            if (version != null && !version.isEmpty()) {
                return 1;
            }
        } catch (UnsatisfiedLinkError e) {
            EsLog.d(TAG, "initDataAPI init");
            System.loadLibrary("StarMobileAndroidApi");
        }

        // Reached after a fresh load, or when the package number is null or empty. Negative
        // results are logged and passed on unchanged.
        int ret = EsBaseApi.init(context, appKey);
        if (ret < 0) {
            EsLog.d(TAG, "initDataAPI init fail, error code = " + ret);
        }
        return ret;
    }

    static int startUpDataAPI(Context context) {
        int ret = EsBaseApi.startUp(context);
        if (ret < 0) {
            EsLog.d(TAG, "initDataAPI startUp fail, error code = " + ret);
        }
        return ret;
    }

    /**
     * 获取应用<meta-data>配置的数据
     *
     * @param context 当前上下文
     * @param key     获取标签名
     * @return 标签值，为空代表为空
     */
    static String getAppMetaStr(Context context, String key) {
        // Never returns null: a missing package, missing meta-data or missing key all give "".
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            EsLog.d(TAG, "getAppMetaStr", e);
            return "";
        }

        if (appInfo == null) return "";
        if (appInfo.metaData == null) return "";

        String value = appInfo.metaData.getString(key);
        return value == null ? "" : value;
    }

    // Asks the native layer for one contract, with an empty first argument and a single-slot
    // array. The result counts only if the returned number equals the request exactly; otherwise
    // null.
    private static Contract getContract(String contractNo) {
        SContract[] contracts = new SContract[1];
        if (StarApiAndroid.S_GetContractData("", contractNo, contracts, contracts.length, (byte) 0) > 0) {
            if (contracts[0].getContractNo().equals(contractNo)) {
                return contracts[0].toContract();
            }
        }
        return null;
    }

    /**
     * 传入单个交易合约名, 传出合约, 一般用行情合约.
     *
     * @param contractNo 单个交易合约名
     */
    static Contract getQuoteContract(String contractNo) {
        // A null number gives null.
        if (contractNo == null) {
            return null;
        }
        Contract contract = getContract(contractNo);
        // A plain-form arbitrage number is redirected to its "SPD|" counterpart through
        // switchArbitrageContractNo. An "SPD|" number, or a non-arbitrage contract, is returned as
        // first looked up.
        return isArbitrageContract(contract) && !contractNo.startsWith("SPD|") ? getContract(switchArbitrageContractNo(contract)) : contract;
    }

    /**
     * 传入单个合约名, 传出合约, 一般用交易合约.
     *
     * @param contractNo 单个合约名
     */
    static Contract getTradeContract(String contractNo) {
        if (contractNo == null) {
            return null;
        }
        // LME合约处理
        if (isLMEMonth(contractNo)) {
            String[] s = contractNo.split("\\|");
            contractNo = s.length > 0 ? contractNo.replace(s[s.length - 1], "3M") : contractNo;
        }
        // The underlying contract is preferred. The direct lookup is only a fallback when the
        // native underlay query returns nothing.
        Contract contract = getRealContract(contractNo);
        if (contract == null) {
            contract = getContract(contractNo);
        }
        if (contract == null) {
            return null;
        }

        // This mirrors getQuoteContract: an "SPD|" arbitrage number is converted to the plain form
        // for trading, and all other contracts are returned unchanged.
        return isArbitrageContract(contract) && contractNo.startsWith("SPD|") ? getContract(switchArbitrageContractNo(contract)) : contract;
    }

    // The native call fills the SContract in place, and any positive result is treated as found.
    static Contract getRealContract(String contractNo) {
        SContract contract = new SContract();
        if (StarApiAndroid.S_GetContractUnderlay(contractNo, contract) > 0) {
            return contract.toContract();
        }
        return null;
    }

    static String getContractName(String contractNo) {
        // If the contract resolves, its stored number is used for the name query; otherwise the
        // raw input is passed to the native lookup as given.
        Contract contract = getContract(contractNo);
        if (contract != null) {
            return StarApiAndroid.S_GetContractName(contract.getContractNo());
        }
        return StarApiAndroid.S_GetContractName(contractNo);
    }

    /**
     * 获取相反套利合约, 套利合约有套利合约和行情套利合约
     *
     * @param contract 套利合约
     * @return 相反交易合约
     */
    static String switchArbitrageContractNo(Contract contract) {
        // Returns "" for null. A non-arbitrage contract, or a number with two or fewer segments,
        // comes back unchanged.
        String result = "";
        if (contract == null) {
            return result;
        }
        result = contract.getContractNo();
        if (isArbitrageContract(contract)) {
            String[] s = result.split("\\|");
            int length = s.length;
            if (length > 2) {
                Commodity c1 = contract.getCommodity().getTargetCommodity1();
                Commodity c2 = contract.getCommodity().getTargetCommodity2();
                // In the "SPD|" form, the new prefix is the first segment of target commodity 1.
                // With one target, "SPD|s|A|B|C" becomes "X|S|A|B|C". With two targets,
                // "SPD|m|A-B|C" becomes "X|M|A&B|C".
                if (result.startsWith("SPD|")) {
                    String[] commodityNo = c1.getCommodityNo().split("\\|");
                    result = c2 == null ?
                            String.format("%s|S|%s|%s|%s", commodityNo[0], s[length - 3], s[length - 2], s[length - 1]) :
                            String.format("%s|M|%s|%s", commodityNo[0], s[2].replace("-", "&"), s[length - 1]);
                } else {
                    // In the plain form, the prefix becomes "SPD|" plus the lowercased type. With
                    // one target, "X|S|A|B|C" becomes "SPD|s|A|B|C". With two targets, "X|M|A&B|C"
                    // becomes "SPD|m|A-B|C|C", with the last segment written twice.
                    String format = String.format("%s|%s", "SPD", s[1].toLowerCase());
                    result = c2 == null ?
                            String.format("%s|%s|%s|%s", format, s[length - 3], s[length - 2], s[length - 1]) :
                            String.format("%s|%s|%s|%s", format, s[2].replace("&", "-"), s[length - 1], s[length - 1]);
                }
            }
        }
        return result;
    }

    /**
     * 获取套利合约对应的两个自然合约的合约代码
     *
     * @param contract 套利合约
     * @return 套利合约对应的两个自然合约的合约代码
     */
    static String[] getArbitrageContractNos(Contract contract) {
        // Both slots stay null when the contract is not an arbitrage contract.
        String[] contractNo = new String[2];
        if (contract.isArbitrageContract()) {
            String[] s = contract.getContractNo().split("\\|");
            int length = s.length;
            Commodity c1 = contract.getCommodity().getTargetCommodity1();
            Commodity c2 = contract.getCommodity().getTargetCommodity2();
            // With one target commodity, both legs share that commodity and take the last two
            // segments as their months. With two targets, each commodity is paired with the same
            // last segment.
            if (c2 == null) {
                contractNo[0] = String.format("%s|%s", c1.getCommodityNo(), s[length - 2]);
                contractNo[1] = String.format("%s|%s", c1.getCommodityNo(), s[length - 1]);
            } else {
                contractNo[0] = String.format("%s|%s", c1.getCommodityNo(), s[length - 1]);
                contractNo[1] = String.format("%s|%s", c2.getCommodityNo(), s[length - 1]);
            }
        }
        return contractNo;
    }

    /**
     * 判断该合约是否有权限
     * <p>
     * Judge whether this contract has permission
     */
    static boolean hasContractPermission(Contract contract) {
        // 判断品种是否有权限
        // Judge whether the plate has authority or not
        int permission = StarApiAndroid.S_IsChargeCommodity(contract.getCommodity().getCommodityNo());

        // 判端是否有快照行情
        SQuoteSnapShot snap = StarApiAndroid.S_GetSnapShot(contract.getContractNo());

        // 当两种情况都成立时, 才认为该合约没有权限
        // When two conditions are established, the contract is considered to have no authority
        return permission != 1 || snap != null;
    }

    public static boolean isForeignContract(Contract contract) {
        boolean isForeign = false;
        if (contract == null) {
            return isForeign;
        }
        Commodity commodity = contract.getCommodity();
        if (commodity == null) {
            return isForeign;
        }
        // Cover modes 'N' and 'U' count as foreign; null contracts, null commodities and every
        // other mode give false.
        if (commodity.getCoverMode() == 'N') {
            isForeign = true;
        } else if (commodity.getCoverMode() == 'U') {
            isForeign = true;
        }
        return isForeign;
    }

    public static boolean isStock(Contract contract) {
        boolean result = false;
        if (contract == null) {
            return result;
        }
        Commodity commodity = contract.getCommodity();
        if (commodity == null) {
            return result;
        }
        // Expects a commodity number with at least two '|' segments. The second segment must be
        // exactly "T".
        String[] s = commodity.getCommodityNo().split("\\|");
        result = s[1].equals("T");
        return result;
    }

    public static boolean isETFContract(Contract contract) {
        boolean etf = false;
        if (contract == null) {
            return etf;
        }
        // True only for commodities starting with "SSE|O|510050" whose last contract segment
        // contains "C".
        String[] s = contract.getContractNo().split("\\|");
        if (contract.getCommodity() == null) {
            return etf;
        }
        if (contract.getCommodity().getCommodityNo().startsWith("SSE|O|510050")) {
            etf = s[s.length - 1].contains("C");
        }
        return etf;
    }

    public static boolean isHongKongContract(Contract contract) {
        if (contract == null) {
            return false;
        }

        Commodity commodity = contract.getCommodity();
        if (commodity == null) {
            return false;
        }

        return commodity.getCommodityNo().startsWith("HK");
    }

    /**
     * 是否为上期所铜期权合约
     */
    public static boolean isSHCauContract(Contract contract) {
        if (contract == null) {
            return false;
        }

        if (contract.getCommodity() == null) {
            return false;
        }
        return contract.getCommodity().getCommodityNo().startsWith("SHFE|O|CU");
    }

    public static boolean isArbitrageContract(Contract contract) {
        boolean result = false;
        if (contract == null) {
            return result;
        }

        // Needs at least two segments, with the second equal to "s" or "m" ignoring case, and a
        // non-null first target commodity.
        String[] s = contract.getContractNo().split("\\|");
        return !(s.length <= 1 || !(s[1].toLowerCase().equals("s") || s[1].toLowerCase().equals("m")))
                && contract.getCommodity().getTargetCommodity1() != null;
    }

    /**
     * 是否为期权合约
     */
    public static boolean isOptionContract(Contract contract) {
        boolean isOption = false;

        if (contract == null) {
            return isOption;
        }
        // Needs more than two segments, with type "O" and a last segment containing "P" or "C".
        // For example, "X|O|A|B|C100" qualifies, but "X|F|A|B" does not.
        String[] contractNo = contract.getContractNo().split("\\|");
        if (contractNo.length > 2) {
            String contractType = contractNo[1];
            String cpMode = contractNo[contractNo.length - 1];
            return contractType.equals("O") && (cpMode.contains("P") || cpMode.contains("C"));
        }

        return isOption;
    }

    public static boolean isCoverTCommodity(Commodity commodity) {
        return commodity != null && commodity.getCoverMode() == 'T';
    }

    /**
     * 根据叶子节点 判断是否为期权板块
     *
     * @param plate 叶子板块
     * @return 是否为期权板块
     */
    public static boolean isOptionPlate(String plate) {
        // Classification is delegated to EsQuoteApi; this and the next two helpers add no logic of
        // their own.
        return EsQuoteApi.isOptionPlate(plate);
    }

    public static boolean isMainContract(String contractNo) {
        return EsQuoteApi.isMainContract(contractNo);
    }

    public static String getMainContractNo(String contractNo) {
        return EsQuoteApi.getMainContractNo(contractNo);
    }

    static AddrInfo getAddrInfo(char addrType, String packageNo, String userID, String clientVersion) {
        JNIAddrInfo jniAddrInfo = new JNIAddrInfo();
        // A native result of 0 means the JNIAddrInfo was filled; any other code gives null.
        int result = StarApiAndroid.S_GetAddrInfo(addrType, packageNo, userID, clientVersion, jniAddrInfo);
        EsLog.d(TAG, "result");
        if (result == 0) {
            return jniAddrInfo.toAddrInfo();
        }
        return null;
    }

    /**
     * 请求分类新闻
     *
     * @param keyWord  分类标签
     * @param newsId   起始新闻ID, 0 为第一页
     * @param forward  请求方向 true 为由近到远请求新闻, false 为由远到近请求新闻
     * @param pageSize 每页新闻条数
     * @return 请求流水号
     */
    static int queryNewsByTag(String keyWord, int newsId, boolean forward, int pageSize) {
        // The direction flag maps true to 'U' and false to 'D'. The returned value is the native
        // result, passed through unchanged.
        return StarApiAndroid.S_QryNewsTag(keyWord, newsId, forward ? 'U' : 'D', pageSize, new JNILongPoint(0));
    }

    /**
     * 请求F10新闻
     *
     * @param context
     * @param keyWord 新闻标签/代码
     * @return 请求流水号
     */
    static int queryF10ByCommodity(Context context, String keyWord) {
        // The same mapping as startUp, giving 2052, 1028 or 1033.
        int langType = getLanguageType(context);
        // 语言ID, 简体2052，繁体1028, 英文1033
        if (langType == 0) {
            // 简体中文
            langType = 2052;
        } else if (langType == 1) {
            // 繁中
            langType = 1028;
        } else if (langType == 2) {
            // 英文
            langType = 1033;
        }
        // Option ("|O|") and "|Z|" commodity keys are rewritten to "|F|" before querying. For
        // example, "X|O|A" becomes "X|F|A".
        if (keyWord.contains("|Z|")) {
            keyWord = keyWord.replace("|Z|", "|F|");
        }
        if (keyWord.contains("|O|")) {
            keyWord = keyWord.replace("|O|", "|F|");
        }
        return StarApiAndroid.S_QryFTenInfo(langType, keyWord, new JNILongPoint(0));
    }

    /**
     * 查询系统TC品种数量
     */
    static int getTCContractCount() {
        return StarApiAndroid.S_GetTCContractCount();
    }

    static boolean hasTCData(String contract) {
        // Numbers containing "MAIN" are checked directly, and native code 0 means data exists.
        if (contract.contains("MAIN")) {
            return StarApiAndroid.S_GetTCContractData(contract) == 0;
        }
        // Other numbers count only if they are the current underlying of their main contract. For
        // example, "X|F|A|2405" is true only when the main contract's underlay is exactly that
        // number and the main contract has TC data.
        String mainContract = getMainContractNo(contract);
        Contract c = getRealContract(mainContract);
        if (c != null) {
            return contract.equals(c.getContractNo()) && StarApiAndroid.S_GetTCContractData(mainContract) == 0;
        }
        return false;
    }

    static int qryTCReport(String mainContractNo, char timePeriod) {
        return StarApiAndroid.S_QryTCReport(mainContractNo, timePeriod, new JNILongPoint(0));
    }

    static String getPackageNo() {
        return StarApiAndroid.S_GetPackageNo();
    }

    // Returns the native result byte directly.
    static byte selectContract(String contractNo) {
        return StarApiAndroid.S_SelectContract(contractNo);
    }

    static String getContractCode(String contractNo) {
        return StarApiAndroid.S_GetContractCode(contractNo);
    }

    static boolean isDipperTradeStar(TradeLogin info) {
        // True for either "DipperTradeApi" or "EstarTradeApi"; a null info gives false.
        return info != null && (info.getTradeApi().equals("DipperTradeApi") || info.getTradeApi().equals("EstarTradeApi"));
    }

    // Trims the input and compares it exactly, so "HKEX " matches but "hkex" does not.
    static boolean isPlusOneExchange(String exchangeNo) {
        for (String item : plusOneExchangeNos) {
            if (item.equals(exchangeNo.trim())) {
                return true;
            }
        }
        return false;
    }

    static boolean isMarketPriceAvailable(String exchangeNo) {
        for (String item : unAvailableMarketPriceExchangeNos) {
            if (item.equals(exchangeNo.trim())) {
                return false;
            }
        }
        return true;
    }

    static int modifyTradePassword(String oldPassword, String newPassword, String accountNo, String passwordType, String mobileNo) {
        // A fresh JNILongPoint is passed with the request, and the native return code is passed
        // back as is.
        return StarApiAndroid.S_ChangePwd(new JNILongPoint(), oldPassword, newPassword, accountNo, passwordType, mobileNo);
    }

    static int modifyMoneyPassword(String oldPassword, String newPassword, String accountNo, String passwordType, String currencyNo, String mobileNo) {
        return StarApiAndroid.S_ChangeFundPwd(new JNILongPoint(), oldPassword, newPassword, accountNo, passwordType, currencyNo, mobileNo);
    }

    public static boolean isEstarTradeApi(String tradeApi) {
        return tradeApi.equals("EstarTradeApi");
    }

    /**
     * 是否中金所板块
     *
     * @param plate 板块
     * @return true:中金所板块 false:非中金所板块
     */
    static boolean isCFFEXPlate(String plate) {
        // True for any plate starting with "CFFEX|", including the bare prefix.
        return plate.startsWith("CFFEX|")
                ? true : false;
    }

    static String getVersion(Context context) {
        try {
            // Any exception gives "". A null versionName becomes the text "null" through
            // String.valueOf.
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(packInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断是否为LME月均价期货合约
     *
     * @param contractNo 需判断的合约代码
     * @return 是否为LME月均价期货合约
     */
    static boolean isLMEMonth(String contractNo) {
        // For example, "LME|F|CA|2401" is true, "LME|F|CA|3M" is false, and null or a non-LME
        // number is false.
        if(contractNo != null && contractNo.startsWith("LME") && !contractNo.endsWith("3M")) {
            return true;
        }
        return false;
    }

    static VersionInfo getVersionUpdateInfo() {
        // The native layer fills the struct in place, and it is converted whatever the call
        // returns.
        SVersionInfo info = new SVersionInfo();
        StarApiAndroid.S_GetAppVersionInfo(info);
        return info.toVersionInfo();
    }

    static AdverImageInfo getAdverImageInfo() {
        SAdvertImageInfo info = new SAdvertImageInfo();
        StarApiAndroid.S_GetAdvertImageInfo(info);
        return info.toAdverImageInfo();
    }

    static String getFeedbackUrl() {
        return UnixJNI.S_GetFeedbackUrl();
    }

    /**
     * 请求主子账户信息
     * @param account 登录账户
     * @param callback 回调函数
     * @return 查询结果, 服务或回调为空时返回-2
     */
    static int getSystemInfo(String account, EsSystemInfo.SystemInfoCallback callback) {
        // 通过路由获取二方内的信息服务
        EsSystemInfo systemInfoApi = (EsSystemInfo) ARouter.getInstance().build(RoutingTable.ES_INFO_API).navigation();
        // Returns -2 when the routed service is not registered or the callback is null; otherwise
        // it returns the service's own result.
        if(systemInfoApi != null && callback != null) {
            return systemInfoApi.getSystemInfo(account, callback);
        }
        return -2;
    }

    /**
     * 根据代码获取错误信息
     * @param errorSource 错误来源
     * @param errorCode 错误代码
     * @param bakMessage 默认提示
     * @return 错误信息
     */
    static String getErrorMessage(String errorSource, int errorCode, String bakMessage) {
        // 通过路由获取二方内的信息服务
        EsErrorMessage errorMessage = (EsErrorMessage) ARouter.getInstance().build(RoutingTable.ES_ERROR_MESSAGE_API).navigation();
        // If the routed service resolves, the message comes from it; otherwise bakMessage is
        // returned unchanged.
        if(errorMessage != null) {
            return errorMessage.getErrorMessage(errorSource, errorCode, bakMessage);
        }
        // bakMessage when the routed service cannot be found.
        return bakMessage;
    }

    // Both feature flags are constant true.
    public static boolean isContainNews() {
        return true;
    }

    public static boolean isContainTrade() {
        return true;
    }
}
