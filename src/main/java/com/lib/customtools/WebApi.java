package com.lib.customtools;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Platform and domain settings. "pref_domain" holds the region's domain suffix (".com" or ".ru"),
 * "m_platform" the monitoring platform the user signed in to (empty for the main platform; a
 * hosting's host name, or a full address such as http://127.0.0.1:8080).
 */
public class WebApi {
    public static final String MAIN_DOMAIN = "tracker.example";

    public static String getMonitoringPlatform(Context context, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("m_platform", defValue);
    }

    /**
     * The main platform's domain for the chosen region: ".com" gives MAIN_DOMAIN, ".ru" gives
     * ru.MAIN_DOMAIN.
     */
    public static String getDomain(Context context) {
        String suffix = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_domain", ".com");
        if (suffix.isEmpty() || suffix.equalsIgnoreCase(".com"))
            return MAIN_DOMAIN;
        return suffix.substring(1).toLowerCase() + "." + MAIN_DOMAIN;
    }

    /**
     * Display name of the main platform: its domain.
     */
    public static String getMonitoringPlatformName(Context context) {
        return getDomain(context);
    }

    public static String getHttpsDomainPath(Context context) {
        return "https://" + getDomain(context);
    }

    /**
     * True when the platform name is the main domain or one of its regional domains.
     */
    public static boolean equalMainDomain(String platform) {
        String name = platform.toLowerCase();
        return name.equals(MAIN_DOMAIN) || name.endsWith("." + MAIN_DOMAIN);
    }
}
