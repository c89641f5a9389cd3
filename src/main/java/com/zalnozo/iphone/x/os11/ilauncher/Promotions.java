package com.zalnozo.iphone.x.os11.ilauncher;

import android.content.Context;

import com.zalnozo.iphone.x.os11.ilauncher.utils.Helper;

public class Promotions {

    /**
     * Answers a POST with {"data":{"image":"file","url":"package"}}; the image is served from the
     * same folder, /promotions/.
     */
    static String serverURL = "http://promotions.example/promotions/promotion";

    public Promotions(Context context) {
    }

    /** Custom interstitials are on once the promotion image has arrived. */
    public boolean getCustomInterstitialAds() {
        return Helper.isAdLoaded;
    }
}
