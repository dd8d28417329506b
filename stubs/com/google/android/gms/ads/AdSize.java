// Stand-in for Google Mobile Ads' AdSize: a smart banner is the screen's width and 50dp high.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(heightDp * displayMetrics.density);
    }

    public int getWidthInPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
