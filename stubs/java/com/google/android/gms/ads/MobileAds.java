// Stand-in for the ads SDK, which no registry here serves: nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
