/*
 * Picks the app's display language, applies it to Android resources and derives locale-based
 * defaults. changeLanguage takes the saved language or falls back to the system one, applies it to
 * a new context and to the application resources, then saves the normalized code. setAppLocale
 * applies a caller-chosen locale in place. The other helpers read the system locale, look up its
 * phone area code and flag, and report the time zone offset.
 */
package com.chat.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.chat.base.base.BaseApp;
import com.chat.base.bean.CountryCodeBean;
import com.chat.base.net.utils.FlutterSharedPreferencesUtils;
import com.chat.base.net.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LanguageUtils {
    /**
     * Returns a context built with the chosen locale; on any exception it returns the input
     * context, or the new one if createConfigurationContext had already succeeded.
     */
    public static Context changeLanguage(Context context){
        Context appContext = context;
        try {
            String lang = SharedPreferencesUtils.getInstance(context).getLanguage();
            LogUtils.log("tago","changeLanguageWithContext:1.== " + lang);
            if(TextUtils.isEmpty(lang)){//当用户没有手动设置语言时,默认设置系统的语言
                lang = Locale.getDefault().getLanguage();
                LogUtils.log("tago","changeLanguageWithContext default language== " +lang);
                // Only Arabic and Turkish system languages are kept; any other, e.g. "fr" or "zh",
                // becomes "en".
                if (!lang.equals("ar") && !lang.equals("tr")) {
                    lang = "en";
                }
            }
            // Stores whether the chosen code starts with "zh".
            FlutterSharedPreferencesUtils.getInstance(context).put("flutter.localLanguageIsChinese", lang.startsWith("zh"));
            Locale locale =new Locale(lang);
            Configuration config = context.getResources().getConfiguration();
            config.locale = locale;
            // Sets right-to-left layout for locales such as Arabic.
            config.setLayoutDirection(locale);
            appContext = context.createConfigurationContext(config);
            Resources resources = appContext.getResources();
            resources.updateConfiguration(config,null);
            // The application-level resources get the locale too, so code holding the application
            // context matches the returned context.
            Configuration appConfig = appContext.getApplicationContext().getResources().getConfiguration();
            appConfig.locale = locale;
            appContext.getApplicationContext().getResources().updateConfiguration(appConfig,null);
            String currentLang = locale.getLanguage();

            // Only ar, en, zh and tr are persisted; a saved code such as "de" is applied as the
            // locale above but stored as "en".
            if (!currentLang.equals("ar") && !currentLang.equals("en") && !currentLang.equals("zh") && !currentLang.equals("tr")) {
                currentLang = "en";
            }
            SharedPreferencesUtils.getInstance(appContext).setLang(currentLang);
            return appContext;
        }catch (Exception e){
            e.printStackTrace();
            return appContext;
        }
    }

    /**
     * Area code and flag used when the system country is missing or unmatched: 91 in debug builds,
     * 1 otherwise.
     */
    public static String[] getDefaultCountryCode() {
        if(CommonUtil.isDebugBuild()) {
            return new String[]{"91", "🇮🇳"};
          }
        return new String[]{"1", "🇺🇸"};
    }
    /**
     * get current system language
     * @return language
     */
    public static String getSystemLanguage(){
        Locale systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        return systemLocale.getLanguage();
    }

    /**
     * get current system country code
     * @return String[0]= country area code , String[1] = region flags emoji
     */
    public static String[] getSystemCountryPhotoCode(){
        //获取系统的国家区域代码
        String systemCountryCode = getSystemCountry();
        if(TextUtils.isEmpty(systemCountryCode))  return getDefaultCountryCode();
        LogUtils.log("tago","getSystemCountryPhotoCode: get country== " + systemCountryCode);
        // The list is loaded and parsed on each call and matched case-sensitively by its code
        // against the system country, e.g. "US".
        List<CountryCodeBean> countryCodeBeanList = PhoneCodeUtils.toCountryList(PhoneCodeUtils.loadData(BaseApp.Companion.getInstance(),"phoneAreaCode"));
        for (CountryCodeBean countryCodeBean : countryCodeBeanList){
            if(TextUtils.equals(countryCodeBean.getCode(),systemCountryCode)){
                return new String[]{countryCodeBean.getArea_code(), countryCodeBean.getFlag()};
            }
        }
        return getDefaultCountryCode();
    }

    /**
     * get current country code
     * @return 国家代码
     */
    public static String getSystemCountry(){
        Locale systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        return systemLocale.getCountry();
    }

    public static String getTimeZoneOffsetHours() {
        TimeZone tz = TimeZone.getDefault();
        long offset = tz.getOffset(System.currentTimeMillis());
        // Whole hours from UTC including any daylight saving now in effect; division truncates
        // toward zero, so +5:30 gives "5" and -3:30 gives "-3".
        return offset / (1000 * 60 * 60) + "";
    }

    /**
     * Updates the given context's resources in place without creating a new context, and persists
     * the locale's language without the four-language check.
     */
    public static Locale setAppLocale(Context context, Locale newLocale, String lang) {
        try {
            // 获取当前应用的配置
            Configuration config = context.getResources().getConfiguration();

            config.locale = newLocale;
            config.setLayoutDirection(newLocale);

            SharedPreferencesUtils.getInstance(context).setLang(newLocale.getLanguage());
            // 更新应用的配置
            context.getResources().updateConfiguration(config, null);
            Configuration appConfig = context.getApplicationContext().getResources().getConfiguration();
            appConfig.locale = newLocale;
            context.getApplicationContext().getResources().updateConfiguration(appConfig,null);

            return newLocale;
        }catch (Exception e){
            // Exceptions are swallowed and the requested locale is returned either way.
            e.printStackTrace();
            return newLocale;
        }
    }

}
