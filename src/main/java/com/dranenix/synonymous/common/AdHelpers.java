/*
 * Places a banner ad with a fallback text view into a given container, keeping one ad view and one
 * fallback view per orientation in static fields so they are reused rather than rebuilt when a
 * screen is created again. addAdView reads the current orientation and hands off to addView, which
 * creates the pair on first use or detaches it from its previous parent, then adds the ad view
 * followed by the fallback. An ad listener switches visibility between the two: the ad stays
 * hidden and the fallback shown until a load succeeds, and a failed load hides the ad and shows
 * the fallback. Clicking the fallback opens a website when the device reports a mobile or Wi-Fi
 * connection, and otherwise briefly shows upgrade text. pauseAdvertising, resumeAdvertising and
 * destroyAdvertising act on whichever views exist, and destroy nulls the fields so the next
 * addAdView builds fresh views.
 */
package com.dranenix.synonymous.common;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * All members are static, so every container in the process shares the same four views; each field
 * stays null until its orientation is first shown and is reset to null by destroyAdvertising.
 */
public class AdHelpers {

    private static AdView adViewPortrait = null;
    private static TextView alternativeViewPortrait = null;

    private static AdView adViewLandscape = null;
    private static TextView alternativeViewLandscape = null;

    /**
     * Other orientation values, such as ORIENTATION_UNDEFINED, add nothing here, which keeps them
     * from falling through to the landscape pair in the getters below.
     */
    public static void addAdView(FrameLayout container, Context activityContext) {
        int currentOrientation = activityContext.getResources().getConfiguration().orientation;
        if(currentOrientation == Configuration.ORIENTATION_PORTRAIT || currentOrientation == Configuration.ORIENTATION_LANDSCAPE){
            addView(container, activityContext, currentOrientation);
        }
    }

    /**
     * Any value other than portrait returns the landscape field, which may still be null.
     */
    private static TextView getAlternativeView(int orientation){
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            return alternativeViewPortrait;
        } else {
            return alternativeViewLandscape;
        }
    }

    private static AdView getAdView(int orientation){
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            return adViewPortrait;
        } else {
            return adViewLandscape;
        }
    }

    /**
     * The fallback must be created before createAdView runs, because the ad listener captures the
     * fallback view at creation; with the two blocks swapped, the listener would hold null on
     * first use.
     */
    private static void addView(FrameLayout container, Context activityContext, int orientation){
        if(getAlternativeView(orientation) == null) {
            createAlternativeView(activityContext, orientation);
        } else {
            // A view can have only one parent, so a reused view is first removed from its old
            // container, such as the layout of a previous activity; adding a view that is still
            // attached throws IllegalStateException.
            ViewGroup parent = (ViewGroup) getAlternativeView(orientation).getParent();
            if (parent != null) {
                parent.removeView(getAlternativeView(orientation));
            }
        }

        if(getAdView(orientation) == null) {
            createAdView(activityContext, orientation);
        } else  {
            ViewGroup parent = (ViewGroup) getAdView(orientation).getParent();
            if (parent != null) {
                parent.removeView(getAdView(orientation));
            }
        }

        // Both views go into the same FrameLayout, so they stack; the fallback is added last and
        // is drawn over the ad, and visibility decides which one is seen.
        container.addView(getAdView(orientation));
        container.addView(getAlternativeView(orientation));
    }

    private static void createAdView(Context activityContext, int orientation) {
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            adViewPortrait = new AdView(activityContext);
            adViewPortrait.setAdUnitId(Constants.AD_UNIT_ID_BANNER_PORTRAIT);
        } else {
            adViewLandscape = new AdView(activityContext);
            adViewLandscape.setAdUnitId(Constants.AD_UNIT_ID_BANNER_LANDSCAPE);
        }
        // Picks the field assigned just above, so adView is never null here.
        final AdView adView = (orientation == Configuration.ORIENTATION_PORTRAIT) ? adViewPortrait : adViewLandscape;
        // The ad stays hidden until onAdLoaded, so only the fallback shows while the request is
        // pending.
        adView.setVisibility(View.GONE);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The fallback is read once at this point, so if the static field is later replaced, this
        // listener keeps working on the old view.
        final TextView finalAlternativeView = getAlternativeView(orientation);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                finalAlternativeView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The switch has only a default branch, so every error code hides the ad and shows
                // the fallback.
                switch (errorCode) {
                    default:
                        adView.setVisibility(View.GONE);
                        finalAlternativeView.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // The request is sent as soon as the view is created; addView does not reload a reused
        // view.
        AdRequest adRequest = getAdRequest(activityContext);
        adView.loadAd(adRequest);
    }

    /**
     * Builds a request with no targeting or test settings added.
     */
    private static AdRequest getAdRequest(Context activityContext) {
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        return adRequest;
    }

    private static void createAlternativeView(Context activityContext, int orientation) {
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            alternativeViewPortrait = new TextView(activityContext);
        } else {
            alternativeViewLandscape = new TextView(activityContext);
        }
        final TextView alternativeView = (orientation == Configuration.ORIENTATION_PORTRAIT) ? alternativeViewPortrait : alternativeViewLandscape;
        alternativeView.setVisibility(View.VISIBLE);

        // Sizing the fallback to the smart banner's pixel dimensions for this context makes it
        // take the same space as the ad it stands in for.
        final int height = AdSize.SMART_BANNER.getHeightInPixels(activityContext);
        final int width = AdSize.SMART_BANNER.getWidthInPixels(activityContext);


        alternativeView.setHeight(height);
        alternativeView.setWidth(width);
        alternativeView.setBackgroundColor(Color.GRAY);
        alternativeView.setText("wordgames.example");
        alternativeView.setGravity(Gravity.CENTER);
        alternativeView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        alternativeView.setTextColor(Color.BLUE);

        // Fades the fallback's background from gray to white and back, 5000 ms each way, forever;
        // ArgbEvaluator blends each colour channel separately, whereas plain int interpolation of
        // packed colours would pass through unrelated colours.
        ObjectAnimator colorFade = ObjectAnimator.ofInt(getAlternativeView(orientation), "backgroundColor", Color.GRAY, Color.WHITE);
        colorFade.setDuration(5000);
        colorFade.setEvaluator(new ArgbEvaluator());
        colorFade.setRepeatCount(ValueAnimator.INFINITE);
        colorFade.setRepeatMode(ValueAnimator.REVERSE);
        colorFade.start();

        // Only the mobile and Wi-Fi network types are checked, so a connection of any other type
        // counts as offline.
        alternativeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean isConnected = false;
                // Any exception, for example a SecurityException when network-state access is not
                // granted, leaves isConnected false.
                try {
                    ConnectivityManager cm = (ConnectivityManager) activityContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (ni != null) {
                            isConnected = (ni.getState() == NetworkInfo.State.CONNECTED);
                        }

                        // Wi-Fi is queried only when mobile data is not connected.
                        if (!isConnected) {
                            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            if (ni != null) {
                                isConnected = (ni.getState() == NetworkInfo.State.CONNECTED);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Treated as no connection
                }

                if (isConnected) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.wordgames.example"));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored
                    // context is not an activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityContext.startActivity(i);
                } else {
                    alternativeViewClickNoNetworkConnection(orientation, width);
                }
            }
        });
    }

    /**
     * Replaces the fallback text with an upgrade message in bold without underline, then schedules
     * a restore of the original text and paint flags after 2500 ms.
     */
    private static void alternativeViewClickNoNetworkConnection(final int orientation, final int width) {
        final TextView alternativeView = getAlternativeView(orientation);
        getAlternativeView(orientation).setText("UPGRADE TO REMOVE ADS");
        getAlternativeView(orientation).setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

        // Restore the original text after a short delay
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper, here the UI thread because this runs
        // from a click. Restores are never cancelled, so after two clicks the text reverts 2500 ms
        // after the first click.
        handler.postDelayed(new Runnable() {
            public void run() {
                alternativeView.setText("wordgames.example");
                alternativeView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            }
        }, 2500);
    }

    /**
     * The null checks let this run before any view exists or after destroyAdvertising, and both
     * orientations are paused, not just the one on screen.
     */
    public static void pauseAdvertising() {
        if (adViewPortrait != null) {
            adViewPortrait.pause();
        }
        if (adViewLandscape != null) {
            adViewLandscape.pause();
        }
    }

    public static void resumeAdvertising() {
        if (adViewPortrait != null) {
            adViewPortrait.resume();
        }
        if (adViewLandscape != null) {
            adViewLandscape.resume();
        }
    }

    /**
     * Each view is detached from its container before its field is cleared, so the next addAdView
     * builds new ones; ad views are also destroyed, while the fallback TextViews are only detached
     * and dropped.
     */
    public static void destroyAdvertising() {
        if (adViewPortrait != null) {
            ViewGroup parent = (ViewGroup) adViewPortrait.getParent();
            if (parent != null) {
                parent.removeView(adViewPortrait);
            }
            adViewPortrait.destroy();
            adViewPortrait = null;
        }

        if(alternativeViewPortrait != null) {
            ViewGroup parent = (ViewGroup) alternativeViewPortrait.getParent();
            if(parent != null) {
                parent.removeView(alternativeViewPortrait);
            }
            alternativeViewPortrait = null;
        }

        if(adViewLandscape != null) {
            ViewGroup parent = (ViewGroup) adViewLandscape.getParent();
            if (parent != null) {
                parent.removeView(adViewLandscape);
            }
            adViewLandscape.destroy();
            adViewLandscape = null;
        }

        if(alternativeViewLandscape != null) {
            ViewGroup parent = (ViewGroup) alternativeViewLandscape.getParent();
            if(parent != null) {
                parent.removeView(alternativeViewLandscape);
            }
            alternativeViewLandscape = null;
        }
    }
}
