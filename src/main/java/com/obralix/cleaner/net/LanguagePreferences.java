package com.obralix.cleaner.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * The language the user picked, kept in SharedPreferences because it is read in
 * attachBaseContext, before anything else is initialised. "auto" follows the system language.
 */
public class LanguagePreferences {
    private static final String PREFS_NAME = "language_preferences";
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    public static String getSavedLanguage(Context context) {
        return getPreferences(context).getString(KEY_LANGUAGE, "auto");
    }

    public static void saveLanguage(Context context, String language) {
        getPreferences(context).edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * Returns a context whose configuration carries the saved locale; "pt-BR" is language "pt",
     * country "BR". With "auto" the context is returned unchanged.
     */
    public static Context wrapContext(Context context) {
        String language = getSavedLanguage(context);
        if ("auto".equals(language)) {
            return context;
        }
        String[] parts = language.split("-");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Configuration.setLocale and createConfigurationContext exist from API 17 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.locale = locale;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            return context;
        }
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
