/*
 * Shows the text as a toast of short duration.
 */
package com.dranenix.synonymous.common;

import android.content.Context;
import android.widget.Toast;

public class ToastHelpers {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
