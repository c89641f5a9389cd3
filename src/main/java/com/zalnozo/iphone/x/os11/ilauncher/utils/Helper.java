/*
 * Static helpers: a connectivity check, a package-installed check that PkApplyLauncher relies on,
 * and a store opener used both for rating and for missing launchers. isAdLoaded is process-wide
 * state that Promotions reads; nothing in this class sets it.
 */
package com.zalnozo.iphone.x.os11.ilauncher.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class Helper {

    /** Set once the promotion image has arrived; Promotions reads it. */
    public static boolean isAdLoaded = false;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A device with no active network yields null, which counts as offline rather than
        // throwing.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // The lookup uses no flags; the NameNotFoundException thrown for an unknown package is
            // the "not installed" answer.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the store page of the package, on the web when no store app handles market links. */
    public static void rate(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
