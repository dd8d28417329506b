/*
 * Static helpers shared across the app: converting between dp and pixels, sending string-extra
 * intents as local broadcasts, building intents to open a URI, replacing the main content fragment
 * and drawing random integers. The no-extras overload and the purchase broadcast both hand their
 * work to the general broadcast method. The only shared state is one Random used by every
 * getRandomInt call.
 */
package com.dranenix.synonymous.common;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.model.IAP;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Helpers {

    private static final Random random = new Random();

    public static int getBuildVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp, Context context) {
        // Scales by the given context's display density, so 16dp at density 2.0 gives 32.0px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(int px) {
        // Uses the system resources' density, so no Context is needed; 48px at density 3.0 gives
        // 16.0dp.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static void sendBroadcast(Context context, String action) {
        // An empty map makes the other overload add no extras.
        sendBroadcast(context, action, new HashMap<String, String>());
    }

    // Sent through LocalBroadcastManager, where every receiver of the app listens
    public static void sendBroadcast(Context context, String action, HashMap<String, String> extras) {
        Intent intent = new Intent(action);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendDoPurchaseBroadcast(Context context, IAP iap) {
        HashMap<String, String> extras = new HashMap<>();
        // Receivers read the value returned by iap.name() under this key.
        extras.put(Constants.NOTIFICATION_DO_PURCHASE_MESSAGE, iap.name());
        sendBroadcast(context, Constants.NOTIFICATION_DO_PURCHASE, extras);
    }

    /**
     * Ties keep the earlier string, because only a strictly longer one replaces it, so
     * {"ab","cd","e"} gives "ab"; an empty array gives "".
     */
    public static String getLongestString(String[] strings) {
        String longestString = "";
        for (String string : strings) {
            if (string.length() > longestString.length()) {
                longestString = string;
            }
        }
        return longestString;
    }

    // An intent to another app that Back returns from to this one
    public static Intent createBackstackIntent(String uri, String action) {
        Intent intent = new Intent(action, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    public static void openFragment(Fragment fragment, FragmentManager fragmentManager) {
        // Swaps whatever sits in the main content container, and addToBackStack lets Back undo the
        // swap; commit runs the transaction later, not at once.
        fragmentManager.beginTransaction()
                .replace(R.id.activity_main_content_fragment, fragment)
                .addToBackStack(null)
                .commit();
    }

    // min and max are both included
    public static int getRandomInt(int min, int max) {
        // The bound max - min + 1 covers both ends: min 1, max 6 gives nextInt(6), so 0..5, which
        // shifts to 1..6; max below min makes the bound zero or less, and nextInt throws.
        return min + random.nextInt(max - min + 1);
    }
}
