/*
 * Static helpers with no state of their own. They load a banner ad, turn missing server strings
 * into "", keep string values in one private SharedPreferences file, and reformat date strings.
 * Preferences are looked up on each call through getPreferences, so any Context of the app reaches
 * the same file.
 */
package com.evvitix.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers shared by the screens: banner ads, text checks, stored values and dates.
 */
public class CommonUtility {
    private static final String PREFERENCES = "evvitix_preferences";

    public static void showingAdView(AdView adView) {
        // Builds a default request with no extra targeting; the ad loads asynchronously, so the
        // call returns before it loads.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Gives "" for null or "null", else the value itself.
     */
    public static String checkString(String value) {
        // The comparison ignores case, so "NULL" and "Null" also become "".
        return (value == null || value.equalsIgnoreCase("null")) ? "" : value;
    }

    /**
     * The value stored under key, "" when none is.
     */
    public static String getGlobalString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setGlobalString(Context context, String key, String value) {
        // apply writes to disk in the background, but getGlobalString sees the new value at once.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Rewrites date from fromPattern to toPattern; a date that does not match fromPattern is
     * given back unchanged.
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            // Locale.ENGLISH keeps month names the same on every device. Parsing is lenient by
            // default, so an out-of-range day rolls over instead of failing. A null date throws
            // NullPointerException, which this catch does not handle.
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
