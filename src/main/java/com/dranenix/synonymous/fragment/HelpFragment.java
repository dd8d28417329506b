/*
 * Builds a help page as one HTML string and shows it in a WebView with a transparent background
 * and JavaScript enabled. The page has an about paragraph, an options section with four
 * collapsible subsections, and a scoring-system section. Every piece of text comes from string
 * resources through the HtmlHelpers tag builders. onCreate caches the Resources that the string
 * builders and onResume read, onCreateView inflates and loads the view, and onResume shows the
 * action bar titled Help.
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

public class HelpFragment
        extends Fragment {
    private static Context mContext;
    private WebView webView;
    private Resources resources;

    public static HelpFragment newInstance(Context context) {
        mContext = context;
        Bundle args = new Bundle();
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root is the WebView itself, so the inflated view is cast directly and
        // returned as the fragment's whole view.
        webView = (WebView) inflater.inflate(R.layout.fragment_help, container, false);
        // The client and JavaScript settings are applied before loadWebView, so they are in effect
        // when the page is loaded.
        webView.setWebViewClient(new UrlLoadingWebViewClient(getActivity()));
        HtmlHelpers.enableJavaScript(webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        loadWebView();
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewHelpers.onResumeShowActionBar(getActivity(), resources.getString(R.string.HELP));
    }

    /**
     * Pieces are concatenated in document order: html open, head, body, html close. Changing the
     * order would produce malformed markup.
     */
    private void loadWebView() {
        String data = HtmlHelpers.tag_html_open();
        data += HtmlHelpers.tag_head();
        data += htmlStringBody();
        data += HtmlHelpers.tag_html_close();
        HtmlHelpers.loadData(webView, data);
    }

    /**
     * The body holds the about paragraph, then the options section, then the scoring system, in
     * that order.
     */
    private String htmlStringBody() {
        return HtmlHelpers.tag_body_open() + htmlStringBodyAbout() +
                htmlStringBodyOptions() + htmlStringBodyScoringSystem() +
                HtmlHelpers.tag_body_close();
    }

    private String htmlStringBodyAbout() {
        return HtmlHelpers.tag_p(resources.getString(R.string.HELP_ABOUT));
    }

    private String htmlStringBodyOptions() {
        return HtmlHelpers.tag_h1(resources.getString(R.string.OPTIONS)) +
                htmlStringBodyOptionsDifficulty() + htmlStringBodyOptionsTimeLimit() +
                htmlStringBodyOptionsGrammar() + htmlStringBodyOptionsLanguage();
    }

    private String htmlStringBodyOptionsDifficulty() {
        // The id goes to the collapsible opener, and each of the four option subsections passes a
        // different one. Every opener is paired with a close in the same expression.
        String id = "difficulty";
        String[] list = {
                resources.getString(R.string.HELP_OPTIONS_DIFFICULTY_EASY),
                resources.getString(R.string.HELP_OPTIONS_DIFFICULTY_MEDIUM),
                resources.getString(R.string.HELP_OPTIONS_DIFFICULTY_HARD),
        };
        // Each subsection follows the same shape: a collapsible h2, an explanatory paragraph, an
        // optional bullet list, and the closing tag.
        return HtmlHelpers.tag_h2_collapsableSectionOpen(resources.getString(R.string.OPTIONS_RULES_DIFFICULTY), id) +
                HtmlHelpers.tag_p(resources.getString(R.string.HELP_OPTIONS_DIFFICULTY)) + HtmlHelpers.tag_ul(list) +
                HtmlHelpers.tag_h2_collapsableSectionClose();
    }

    private String htmlStringBodyOptionsTimeLimit() {
        String id = "timelimit";
        return HtmlHelpers.tag_h2_collapsableSectionOpen(resources.getString(R.string.OPTIONS_RULES_TIME_LIMIT), id) +
                HtmlHelpers.tag_p(resources.getString(R.string.HELP_OPTIONS_TIME_LIMIT)) +
                HtmlHelpers.tag_h2_collapsableSectionClose();
    }

    private String htmlStringBodyOptionsGrammar() {
        String id = "grammar";
        String[] list = {
                resources.getString(R.string.HELP_OPTIONS_GRAMMAR_SYNONYM),
                resources.getString(R.string.HELP_OPTIONS_GRAMMAR_ANTONYM),
                resources.getString(R.string.HELP_OPTIONS_GRAMMAR_ANAGRAM),
        };
        return HtmlHelpers.tag_h2_collapsableSectionOpen(resources.getString(R.string.OPTIONS_LEXICON_GRAMMAR), id) +
                HtmlHelpers.tag_p(resources.getString(R.string.HELP_OPTIONS_GRAMMAR)) + HtmlHelpers.tag_ul(list) +
                HtmlHelpers.tag_h2_collapsableSectionClose();
    }

    private String htmlStringBodyOptionsLanguage() {
        String id = "language";
        return HtmlHelpers.tag_h2_collapsableSectionOpen(resources.getString(R.string.OPTIONS_LEXICON_LANGUAGE), id) +
                HtmlHelpers.tag_p(resources.getString(R.string.HELP_OPTIONS_LANGUAGE)) +
                HtmlHelpers.tag_h2_collapsableSectionClose();
    }

    /**
     * This section is not collapsible. It has an h1 title, a description, a four-item list, and a
     * closing paragraph on how the score is calculated. The list follows the same order as the
     * four scoring rows on the game-over screen: correct, incorrect, streak, perfect.
     */
    private String htmlStringBodyScoringSystem() {
        String[] list = {
                resources.getString(R.string.HELP_SCORING_SYSTEM_CORRECT_POINTS),
                resources.getString(R.string.HELP_SCORING_SYSTEM_INCORRECT_PENALTY),
                resources.getString(R.string.HELP_SCORING_SYSTEM_STREAK_BONUS),
                resources.getString(R.string.HELP_SCORING_SYSTEM_PERFECT_ROUND)
        };
        return HtmlHelpers.tag_h1(resources.getString(R.string.HELP_SCORING_SYSTEM_TITLE)) +
                HtmlHelpers.tag_p(resources.getString(R.string.HELP_SCORING_SYSTEM_DESCRIPTION)) +
                HtmlHelpers.tag_ul(list) +
                HtmlHelpers.tag_p(resources.getString(R.string.HELP_SCORING_SYSTEM_CALCULATION));
    }
}
