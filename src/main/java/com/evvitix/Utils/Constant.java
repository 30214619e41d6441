/*
 * Holds mutable static fields shared between screens: the chosen category, the page size and a
 * preference key, plus a connectivity check. The statics last as long as the process, so a value
 * set by one screen stays until another screen overwrites it. A screen that reads them must run
 * after the one that wrote them.
 */
package com.evvitix.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Values shared between the screens.
 */
public class Constant {
    /**
     * The chosen category: its playlist id (or "Latest videos") and the name shown. Set by the
     * screen that opens VideoListActivity, read there.
     */
    public static String url = "";
    public static String titleName = "";
    // Items asked for in one page.
    public static int lazyLoadingLimit = 10;
    // Preference key under which VideoListActivity counts its openings.
    public static final String Click_Count = "Click_Count";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network. The null test counts
        // that as offline, and the tests use this to force the offline branch.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
