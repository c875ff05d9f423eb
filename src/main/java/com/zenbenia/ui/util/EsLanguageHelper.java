/*
 * Maps four language types to Locales and applies them to app resources. switchLanguage updates
 * the given context's Resources configuration in place. attachBaseContext returns a newly
 * configured context from API 24 on, and the unchanged context below that. LOCALE_DEFAULT resolves
 * through mDefaultLanguage, which setDefaultLanguage derives from the device locale and which must
 * be set first. The chosen type is stored and read through EsSPHelper.
 */
package com.zenbenia.ui.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;

import java.util.Locale;

public class EsLanguageHelper {

    /**
     * getLocaleByLanguage and getLaguageStrByType share these type values. DEFAULT stands for the
     * device-derived choice rather than a fixed locale.
     */
    public static final int LOCALE_DEFAULT = 4;
    public static final int LOCALE_ENGLISH = 1;
    public static final int LOCALE_CHINA = 2;
    public static final int LOCALE_HONGKONG = 3;

    public static int mNewLanguageType;

    /**
     * Stays 0 until setDefaultLanguage runs. 0 has no case in getLocaleByLanguage and falls
     * through to Locale.CHINA.
     */
    private static int mDefaultLanguage;

    public static void switchLanguage(Context context, int type) {
        Locale newLocale = getLocaleByLanguage(context,type);
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        // setLocale is used from API 17; the locale field is used before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            config.setLocale(newLocale);
        }else{
            config.locale = newLocale;
        }

        resources.updateConfiguration(config,metrics);

        EsLog.d("language","switchLanguage Language is "+type);
    }

    public static void saveFavoriteLanguage(Context context, int type) {
        EsSPHelper.saveFavoriteLanguage(context, type);
    }

    public static int getFavoriteLanguage(Context context) {
        return EsSPHelper.getFavoriteLanguage(context);
    }

    public static int getDefaultLanguage(Context context) {
        return mDefaultLanguage;
    }

    public static void setDefaultLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Any Chinese device locale outside CN, such as zh-TW or zh-HK, maps to the Hong Kong
        // type. Every non-Chinese language maps to English.
        if (language.endsWith("zh")) {
            if (locale.getCountry().equals("CN")) {
                mDefaultLanguage = LOCALE_CHINA;
            }else{
                mDefaultLanguage = LOCALE_HONGKONG;
            }
        }else {
            mDefaultLanguage = LOCALE_ENGLISH;
        }
    }


    public static Context attachBaseContext(Context context, int type) {
        // Below API 24 the context comes back unchanged, so on those versions the locale depends
        // on switchLanguage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            return updateResources(context, type);
        }

        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, int type) {

        Resources resources = context.getResources();

        Locale newLocale = getLocaleByLanguage(context,type);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(newLocale);

        // The locale list is set to the single chosen locale, so resource lookup does not fall
        // back to other user locales.
        LocaleList localeList = new LocaleList(newLocale);
        configuration.setLocales(localeList);

        Log.d("language","updateResources Language is "+type);
        return context.createConfigurationContext(configuration);
    }

    public static Locale getLocaleByLanguage(Context context, int type) {
        Locale locale;
        switch (type){
            case LOCALE_CHINA:
                locale = Locale.CHINA;
                break;
            case LOCALE_HONGKONG:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case LOCALE_ENGLISH:
                locale = Locale.ENGLISH;
                break;
            case LOCALE_DEFAULT:

                // mDefaultLanguage is only ever 0, 1, 2 or 3, so this recursion ends after one
                // level.
                locale = getLocaleByLanguage(context,getDefaultLanguage(context));

                break;
            default:
                locale = Locale.CHINA;
                break;
        }

        return locale;
    }

    public static String getLaguageStrByType(Context context, int type) {
        String resultStr = "";

        switch (type){
            case LOCALE_CHINA:
                resultStr = context.getString(R.string.es_language_china);
                break;
            case LOCALE_HONGKONG:
                resultStr = context.getString(R.string.es_language_hk);
                break;
            case LOCALE_ENGLISH:
                resultStr = context.getString(R.string.es_language_english);
                break;
            case LOCALE_DEFAULT:
                resultStr = context.getString(R.string.es_language_default);
                break;
            // Unknown types return an empty string.
            default:
                break;
        }

        return resultStr;
    }

}
