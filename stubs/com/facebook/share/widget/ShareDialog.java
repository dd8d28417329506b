// Stand-in for the Facebook SDK's ShareDialog: no Facebook sign-in here, so the link goes to the system's share intent.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content.getContentDescription() + " " + content.getContentUrl());
        activity.startActivity(intent);
    }
}
