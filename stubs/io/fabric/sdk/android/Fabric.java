// Stand-in for Fabric, which starts the Twitter kit: the stand-in kit needs no start.
package io.fabric.sdk.android;

import android.content.Context;

import com.twitter.sdk.android.Twitter;

public class Fabric {

    /**
     * This starts nothing, where Fabric itself starts the kits it is given.
     */
    public static void with(Context context, Twitter kit) {
    }
}
