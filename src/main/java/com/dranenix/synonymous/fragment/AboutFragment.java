/*
 * Builds an About page as one HTML string from string resources and shows it in a WebView whose
 * link taps go to UrlLoadingWebViewClient. onCreate caches the Resources that every HTML builder
 * and onResume read, and the framework runs it before onCreateView. onCreateView inflates and sets
 * up the WebView, then calls loadWebView, which stacks the section builders into a single
 * document.
 */
package com.dranenix.synonymous.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.common.HtmlHelpers;
import com.dranenix.synonymous.common.ViewHelpers;
import com.dranenix.synonymous.view.UrlLoadingWebViewClient;

public class AboutFragment extends Fragment {

    private Resources resources;
    private WebView webView;

    /**
     * Static, so all instances share it, and each newInstance call overwrites it.
     */
    private static Context mContext;

    /**
     * Stores the context in the static field and attaches an empty argument Bundle.
     */
    public static AboutFragment newInstance(Context context) {
        mContext = context;
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onCreateView and onResume read it, and onCreate runs before both.
        resources = getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a WebView, since it is cast and returned as the
        // fragment's view.
        webView = (WebView) inflater.inflate(R.layout.fragment_about, container, false);
        webView.setWebViewClient(new UrlLoadingWebViewClient(getActivity()));
        HtmlHelpers.enableJavaScript(webView);
        // Transparent, so the window background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        loadWebView();
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewHelpers.onResumeShowActionBar(getActivity(), resources.getString(R.string.ABOUT));
    }

    /**
     * The order matters: open tag, head, body, close tag, and only then is the full string handed
     * to the WebView.
     */
    private void loadWebView() {
        String data = HtmlHelpers.tag_html_open();
        data += HtmlHelpers.tag_head();
        data += htmlStringBody();
        data += HtmlHelpers.tag_html_close();
        HtmlHelpers.loadData(webView, data);
    }

    private String htmlStringBody() {
        return HtmlHelpers.tag_body_open()
                + htmlStringBodyDranenix()
                + htmlStringBodyContact()
                + htmlStringBodyRate()
                + HtmlHelpers.tag_body_close();
    }

    private String htmlStringBodyDranenix() {
        return HtmlHelpers.tag_h1(resources.getString(R.string.ABOUT_DRANENIX))
                + HtmlHelpers.tag_p(resources.getString(R.string.ABOUT_DRANENIX_DESCRIPTION));
    }

    private String htmlStringBodyContact() {
        // Becomes an unordered list with one item per entry, seven in all, in this order.
        String[] list = {
                resources.getString(R.string.ABOUT_CONTACT_TWITTER),
                resources.getString(R.string.ABOUT_CONTACT_FACEBOOK),
                resources.getString(R.string.ABOUT_CONTACT_GOOGLEPLUS),
                resources.getString(R.string.ABOUT_CONTACT_YOUTUBE),
                resources.getString(R.string.ABOUT_CONTACT_BLOG),
                resources.getString(R.string.ABOUT_CONTACT_WEBSITE),
                resources.getString(R.string.ABOUT_CONTACT_EMAIL)
        };

        return HtmlHelpers.tag_h1(resources.getString(R.string.ABOUT_CONTACT))
                + HtmlHelpers.tag_p(resources.getString(R.string.ABOUT_CONTACT_DESCRIPTION))
                + HtmlHelpers.tag_ul(list);
    }

    private String htmlStringBodyRate() {
        // The Play Store URI resource is the single argument substituted into the description
        // format string.
        String aboutRateDescription = String.format(
                resources.getString(R.string.ABOUT_RATE_DESCRIPTION_FORMAT),
                resources.getString(R.string.play_store_uri));
        return HtmlHelpers.tag_h1(resources.getString(R.string.ABOUT_RATE))
                + HtmlHelpers.tag_p(aboutRateDescription);
    }
}
