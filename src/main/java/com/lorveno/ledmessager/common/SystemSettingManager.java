/*
 * Keeps the chosen app language code and a demo-device switch in the default shared preferences,
 * and applies the language to the process default locale and to a context's resources.
 * updateAppLanguage reads the saved code and passes it to setLocale, where "default" stands for
 * the device's first system locale. getEffectiveLanguage turns "default" into one of zh, zh-TW or
 * en by reading Locale.getDefault(), which setLocale itself overwrites.
 */
package com.lorveno.ledmessager.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import com.lorveno.ledmessager.R;

import java.util.Locale;

// 系统设置管理工具类
public class SystemSettingManager {

    private static final String KEY_APP_LANGUAGE = "app_language";
    /**
     * Stored value meaning "follow the system"; it is also what getAppLanguage returns when
     * nothing has been saved yet.
     */
    private static final String DEFAULT_LANGUAGE = "default";
    
    /**
     * 更新应用语言设置
     * 确保语言设置生效
     */
    public static void updateAppLanguage(Context context) {
        String language = getAppLanguage(context);
        setLocale(context, language);
    }
    
    /**
     * 设置应用语言
     */
    private static void setLocale(Context context, String language) {
        // "default" follows the device's own language.
        Locale locale = DEFAULT_LANGUAGE.equals(language)
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Locale.forLanguageTag(language);
        // Sets the process default locale, which getSystemLanguage later reads.
        Locale.setDefault(locale);
        
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        // Only the resources of the given context are changed; strings loaded from them afterwards
        // use the new locale.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    // 判断当前语言环境是否为中文
    public static boolean isChineseLanguage(Context context) {
        String language = getAppLanguage(context);
        // Only the exact code "zh" counts: "zh-TW", and "default" on a Chinese system, both give
        // false.
        return language.equals("zh");
    }

    // 获取应用语言设置
    public static String getAppLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_APP_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /**
     * Only stores the code; nothing changes on screen until updateAppLanguage runs. apply() writes
     * to disk in the background, but later reads already see the new value.
     */
    public static void setAppLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(KEY_APP_LANGUAGE, language)
                .apply();
    }
    
    /**
     * 判断是否使用默认语言（跟随系统）
     */
    public static boolean isUsingSystemDefault(Context context) {
        return DEFAULT_LANGUAGE.equals(getAppLanguage(context));
    }
    
    /**
     * 获取语言选项显示名称
     */
    public static String getLanguageDisplayName(String languageCode, Context context) {
        // A null code throws NullPointerException from the string switch, and codes not listed
        // come back unchanged as their own display name.
        switch (languageCode) {
            case "zh":
                return "简体中文";
            case "zh-TW":
                return "繁體中文";
            case "en":
                return "English";
            case DEFAULT_LANGUAGE:
                return context.getString(R.string.system_default);
            default:
                return languageCode;
        }
    }
    
    /**
     * 获取当前生效的语言
     */
    public static String getEffectiveLanguage(Context context) {
        String appLanguage = getAppLanguage(context);
        if (DEFAULT_LANGUAGE.equals(appLanguage)) {
            return getSystemLanguage();
        }
        return appLanguage;
    }
    
    /**
     * 获取系统语言
     */
    private static String getSystemLanguage() {
        Locale systemLocale = Locale.getDefault();
        String language = systemLocale.getLanguage();
        
        if ("zh".equals(language)) {
            String country = systemLocale.getCountry();
            // Example: Chinese with country HK gives "zh-TW", Chinese with CN gives "zh", and any
            // other language, such as French, falls through to "en".
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "zh-TW";
            }
            return "zh";
        }
        
        return "en";
    }
    
    // 演示设备功能开关
    public static void saveDemoDeviceSetting(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("demo_device_enabled", enabled)
                .apply();
    }
    
    /**
     * Gives false until saveDemoDeviceSetting has stored a value.
     */
    public static boolean isDemoDeviceEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("demo_device_enabled", false);
    }
}
