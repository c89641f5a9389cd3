package com.zalnozo.iphone.x.os11.ilauncher.library;

import android.content.Intent;

/** A third-party launcher: its package and the intent that applies a theme in it. */
public class Launcher {

    private final String packageName;
    private final Intent applyIntent;
    private final String themePackageExtra;

    /** The theme's package goes into applyIntent under themePackageExtra. */
    public Launcher(String packageName, Intent applyIntent, String themePackageExtra) {
        this.packageName = packageName;
        this.applyIntent = applyIntent;
        this.themePackageExtra = themePackageExtra;
    }

    public String getPackageName() {
        return packageName;
    }

    public Intent getApplyIntent(String themePackage) {
        return new Intent(applyIntent).putExtra(themePackageExtra, themePackage);
    }
}
