// Stand-in for the Twitter kit: it holds the app's key and secret, which no Twitter sign-in uses here.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

public class Twitter {

    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }
}
