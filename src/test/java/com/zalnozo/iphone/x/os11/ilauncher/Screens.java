package com.zalnozo.iphone.x.os11.ilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens the way the app reaches them. */
final class Screens {

    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen, with its first ads loaded. */
    static MainAcitivity home() {
        MainAcitivity home = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        idle();
        return home;
    }

    /** Taps a home tile and returns the intent it starts once its interstitial closes. */
    static Intent tapTile(MainAcitivity home, int tileId) {
        home.findViewById(tileId).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
