/*
 * Builds the web page URLs the UI opens by filling fixed query-string templates with the current
 * language type, a day/night theme flag, the package number and, for the news list, device and
 * version details. Every method is static and reads its values from EsDataApi, EsSPHelper and the
 * network helpers at call time. A changed language or theme therefore shows up in the next URL
 * built.
 */
package com.zenbenia.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.util.AndroidSysInfoUtils;
import com.zenbenia.data.util.EsNetHelper;

/**
 * Web链接数据文件
 */

public class EsWebUrlData {

    // 语言
    private static final String AUTHORITY_URL
            = "http://news.vendor.example/authority/index.html?language=%d";

    // 语言 白天黑夜 主包号
    private static final String STATE_CONFIRM_URL
            = "http://news.vendor.example/disclaimer/index.html?language=%d&theme=%d&packageNo=%s";

    // 语言 白天黑夜
    private static final String ESTAR_REGISTER_URL
            = "http://pay.vendor.example/phone/register.html?language=%d&theme=%d";

    // 语言 白天黑夜
    private static final String ESTAR_FIND_PASSWORD_URL
            = "http://pay.vendor.example/phone/find.html?language=%d&theme=%d";

    // 语言 白天黑夜 新闻分类 主包号 主机名 MAC地址 内网IP 内网端口
    // 产品信息 产品版本
    private static final String NEWS_URL
            = "http://news.vendor.example/newsH5/index.html?language=%d&theme=%d&classid=%d" +
            "&packageNo=%s&hostName=%s&macAddr=%s&localIp=%s&localPort=%s" +
            "&productInfo=%s&productVersion=%s";

    // 新闻id 白天黑夜
    private static final String NEWS_DETAILS_URL
            = "http://news.vendor.example/newsH5/CHS/detail.html?newsid=%s&theme=%d";

    // 主包号 高 宽
    private static final String ADVERTISEMENT_PAGE_DOWNLOAD_URL
            = "http://download.vendor.example/android/phoneImg.php?packageNo=%s&height=%d&width=%d";

    private static final String MONITOR_CENTER_URL
            = "https://investorservice.cfmmc.com/";

    /**
     * 获取免责声明url
     *
     * @param context Context
     * @return url
     */
    @SuppressLint("DefaultLocale")
    public static String getStateConfirmUrl(Context context) {
        String packageNo = EsDataApi.getPackageNo();
        // The theme setting becomes 1 when EsSPHelper.getTheme returns true and 0 otherwise; with
        // language 1 and the theme flag set, the query reads language=1&theme=1&packageNo=
        // followed by the package number.
        return String.format(STATE_CONFIRM_URL
                , EsDataApi.getLanguageType(context)
                , EsSPHelper.getTheme(context) ? 1 : 0
                , packageNo);
    }

    /**
     * 获取权限声明
     *
     * @param context Context
     * @return url
     */
    @SuppressLint("DefaultLocale")
    public static String getAuthorityUrl(Context context) {
        // Only the language type goes into this template.
        return String.format(AUTHORITY_URL, EsDataApi.getLanguageType(context));
    }

    /**
     * 获取EStar注册url
     *
     * @param context Context
     * @return url
     */
    @SuppressLint("DefaultLocale")
    public static String getEstarRegisterUrl(Context context) {
        // The register and find-password pages take the same two values, language first and then
        // the theme flag.
        return String.format(ESTAR_REGISTER_URL
                , EsDataApi.getLanguageType(context)
                , EsSPHelper.getTheme(context) ? 1 : 0);
    }

    /**
     * 获取EStar找回密码url
     *
     * @param context Context
     * @return url
     */
    @SuppressLint("DefaultLocale")
    public static String getEstarFindPasswordUrl(Context context) {
        return String.format(ESTAR_FIND_PASSWORD_URL
                , EsDataApi.getLanguageType(context)
                , EsSPHelper.getTheme(context) ? 1 : 0);
    }

    /**
     * 获取新闻url
     *
     * @param context Context
     * @return url
     */
    @SuppressLint("DefaultLocale")
    public static String getNewsUrl(Context context) {
        // Fills the ten placeholders in template order: the class id is fixed at 0, hostName and
        // localPort are left empty, the macAddr parameter receives the device id, and localIp
        // receives the address from EsNetHelper. productInfo is a fixed product name, and
        // productVersion comes from EsDataApi.getVersion.
        return String.format(NEWS_URL
                , EsDataApi.getLanguageType(context)
                , EsSPHelper.getTheme(context) ? 1 : 0
                , 0
                , EsDataApi.getPackageNo()
                , ""
                , AndroidSysInfoUtils.getDeviceId(context)
                , EsNetHelper.getIpAddress(context)
                , ""
                , "Yi Star Android"
                , EsDataApi.getVersion(context));
    }

    /**
     * 获取新闻详情url
     *
     * @param context Context
     * @param newsID  新闻id
     * @return url
     */
    @SuppressLint("DefaultLocale")
    public static String getNewsDetailsUrl(Context context, String newsID) {
        // The news id is inserted as given through %s, so a null id becomes the text "null"; no
        // language value is passed to this template.
        return String.format(NEWS_DETAILS_URL, newsID,
                EsSPHelper.getTheme(context) ? 1 : 0);
    }

    /**
     * 广告图片下载url
     *
     * @param context Context
     * @param height  图片高度
     * @param width   图片宽度
     * @return url
     */
    @SuppressLint("DefaultLocale")
    public static String getAdvertisementPageDownloadUrl(Context context, int height, int width) {
        // Height and width are formatted as plain integers after the package number, matching the
        // template's height-then-width order.
        return String.format(ADVERTISEMENT_PAGE_DOWNLOAD_URL
                , EsDataApi.getPackageNo()
                , height
                , width);
    }

    /**
     * @param context Context
     * @return 监控中心
     */
    @SuppressLint("DefaultLocale")
    public static String getMonitorCenter(Context context) {
        // This template has no format specifiers, so String.format ignores the language and theme
        // arguments and returns the constant unchanged; the two lookups still run.
        return String.format(MONITOR_CENTER_URL
                , EsDataApi.getLanguageType(context)
                , EsSPHelper.getTheme(context) ? 1 : 0);
    }

    /**
     * 获取反馈url
     *
     * @param context Context
     * @return url
     */
    public static String getFeedbackUrl(Context context) {
        // The feedback base address comes from EsDataApi, and the language is appended by string
        // concatenation; for example, language 2 gives the base followed by ?language=2.
        String url = EsDataApi.getFeedbackUrl() + "?language=";
        url += EsDataApi.getLanguageType(context);
        return url;
    }
}
