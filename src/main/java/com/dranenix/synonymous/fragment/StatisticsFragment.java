/*
 * Builds one HTML statistics page from a list of game results and shows it in a WebView. The list
 * travels in the fragment arguments: newInstance stores it, onCreate reads it back, and
 * onCreateView renders it. The page has a summary table over all results, then collapsible
 * detailed sections: one for all languages and one per language. Each detailed table has a row for
 * every difficulty, time limit and grammar combination, with totals from StatisticsHelpers.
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
import com.dranenix.synonymous.common.Constants;
import com.dranenix.synonymous.common.HtmlHelpers;
import com.dranenix.synonymous.common.StatisticsHelpers;
import com.dranenix.synonymous.common.ViewHelpers;
import com.dranenix.synonymous.model.GameResultModel;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsTimeLimit;
import com.dranenix.synonymous.model.StatisticsModel;
import com.dranenix.synonymous.view.UrlLoadingWebViewClient;

import java.util.ArrayList;
import java.util.Arrays;

public class StatisticsFragment extends Fragment {
	/**
	 * Static and shared; only newInstance assigns it.
	 */
	private static Context mContext;

	private WebView webView;

	private ArrayList<GameResultModel> mGameResultModels;

	private Resources resources;

	public static StatisticsFragment newInstance(Context c, ArrayList<GameResultModel> gms) {
		mContext = c;
		Bundle args = new Bundle();

		StatisticsFragment fragment = new StatisticsFragment();

		// The results go in as a Serializable so the framework can restore them with the
		// fragment's arguments.
		args.putSerializable(Constants.STATISTICS_GAME_RESULT_MODELS_KEY, gms);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resources = getResources();
		// Read here because onCreate runs before onCreateView, where loadWebView needs the list.
		mGameResultModels = (ArrayList<GameResultModel>) getArguments().getSerializable(Constants.STATISTICS_GAME_RESULT_MODELS_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment_help layout inflates to a WebView as its root view, which is returned as
		// this fragment's view.
		webView = (WebView) inflater.inflate(R.layout.fragment_help, container, false);
		webView.setWebViewClient(new UrlLoadingWebViewClient(getActivity()));
		HtmlHelpers.enableJavaScript(webView);
		// A transparent background lets the theme show through behind the HTML.
		webView.setBackgroundColor(Color.TRANSPARENT);
		loadWebView();
		return webView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ViewHelpers.onResumeShowActionBar(this.getActivity(), resources.getString(R.string.STATISTICS));
	}

	/**
	 * The page is assembled in order: html open, head, body, html close, and then loaded in one
	 * call.
	 */
	private void loadWebView() {
		String html = "";
		html += HtmlHelpers.tag_html_open();
		html += HtmlHelpers.tag_head();
		html += htmlStringBody();
		html += HtmlHelpers.tag_html_close();
		HtmlHelpers.loadData(this.webView, html);
	}

	private String htmlStringBody() {
		return HtmlHelpers.tag_body_open() + htmlStringBodySummary() + htmlStringBodyDetailed() + HtmlHelpers.tag_body_close();
	}

	private String htmlStringBodySummary() {
		// Summary over every result, laid out as eight rows of a bold label and its value.
		StatisticsModel statisticsModel = StatisticsHelpers.getStatisticsModel(mGameResultModels);
		ArrayList<ArrayList<String>> tableTd = new ArrayList<ArrayList<String>>();

		tableTd.add(new ArrayList<String>(Arrays.asList(
				HtmlHelpers.tag_b(resources.getString(R.string.STATISTICS_GAMES_PLAYED)),
				statisticsModel.getGamesPlayedString())));

		tableTd.add(new ArrayList<String>(Arrays.asList(
				HtmlHelpers.tag_b(resources.getString(R.string.STATISTICS_HIGHEST_SCORE)),
				statisticsModel.getHighestScoreString())));

		tableTd.add(new ArrayList<String>(Arrays.asList(
				HtmlHelpers.tag_b(resources.getString(R.string.STATISTICS_LOWEST_SCORE)),
				statisticsModel.getLowestScoreString())));

		tableTd.add(new ArrayList<String>(Arrays.asList(
				HtmlHelpers.tag_b(resources.getString(R.string.STATISTICS_AVERAGE_SCORE)),
				statisticsModel.getAverageScoreString())));

		tableTd.add(new ArrayList<String>(Arrays.asList(
				HtmlHelpers.tag_b(resources.getString(R.string.STATISTICS_TOTAL_SCORE)),
				statisticsModel.getTotalScoreString())));

		tableTd.add(new ArrayList<String>(Arrays.asList(
				HtmlHelpers.tag_b(resources.getString(R.string.STATISTICS_TOTAL_CORRECT)),
				statisticsModel.getTotalCorrectString())));

		tableTd.add(new ArrayList<String>(Arrays.asList(
				HtmlHelpers.tag_b(resources.getString(R.string.STATISTICS_TOTAL_INCORRECT)),
				statisticsModel.getTotalIncorrectString())));

		tableTd.add(new ArrayList<String>(Arrays.asList(
				HtmlHelpers.tag_b(resources.getString(R.string.STATISTICS_PERCENTAGE_CORRECT)),
				statisticsModel.getPercentageCorrectString())));

		return HtmlHelpers.tag_h1(resources.getString(R.string.STATISTICS_SUMMARY))
			+ HtmlHelpers.tag_table(tableTd);
	}

	private String htmlStringBodyDetailed() {
		String html = HtmlHelpers.tag_h1(resources.getString(R.string.STATISTICS_DETAILED));
		// These eleven headers must stay in the same order as the cells each tableRow builds in
		// htmlStringBodyDetailedTable.
		String[] tableTh = new String[] {
				resources.getString(R.string.OPTIONS_RULES_DIFFICULTY),
				resources.getString(R.string.OPTIONS_RULES_TIME_LIMIT),
				resources.getString(R.string.OPTIONS_LEXICON_GRAMMAR),
				resources.getString(R.string.STATISTICS_GAMES_PLAYED),
				resources.getString(R.string.STATISTICS_HIGHEST_SCORE),
				resources.getString(R.string.STATISTICS_LOWEST_SCORE),
				resources.getString(R.string.STATISTICS_AVERAGE_SCORE),
				resources.getString(R.string.STATISTICS_TOTAL_SCORE),
				resources.getString(R.string.STATISTICS_TOTAL_CORRECT),
				resources.getString(R.string.STATISTICS_TOTAL_INCORRECT),
				resources.getString(R.string.STATISTICS_PERCENTAGE_CORRECT),
		};
		// The first section uses the full result list, without filtering by language.
		html += htmlStringBodyDetailedTable(resources.getString(R.string.STATISTICS_DETAILED_ALL_LANGUAGES), tableTh, mGameResultModels);

		// Each language gets its own section built from only the results with that language; a
		// language with no results still gets a section.
		for (OptionsLanguage language : OptionsLanguage.values()) {
			// gather the grms that match the language
			ArrayList<GameResultModel> grmsLanguage = new ArrayList<GameResultModel>();
			for (GameResultModel grm : mGameResultModels) {
				if (grm.language == language) grmsLanguage.add(grm);
			}

			html += htmlStringBodyDetailedTable(language.name(resources), tableTh, grmsLanguage);
		}

		return html;
	}

	private String htmlStringBodyDetailedTable(String title, String[] tableTh, ArrayList<GameResultModel> grms) {
		// Each section opens a collapsible heading here, which tag_h2_collapsableSectionClose ends
		// below.
		String html = HtmlHelpers.tag_h2_collapsableSectionOpen(title, title);
		ArrayList<ArrayList<String>> tableTd;
		
		tableTd = new ArrayList<ArrayList<String>>();

		// Rows come from the full cross product, even for combinations with no games. With 3
		// difficulties, 4 time limits and 2 grammars, each table would have 3 × 4 × 2 = 24 rows,
		// ordered by difficulty first, then time limit, then grammar.
		for (OptionsDifficulty difficulty : OptionsDifficulty.values()) {
			for (OptionsTimeLimit timeLimit : OptionsTimeLimit.values()) {
				for (OptionsGrammar grammar : OptionsGrammar.values()) {
					// gather the grms that match the difficulty, time limit and grammar
					ArrayList<GameResultModel> grmsSection = new ArrayList<GameResultModel>();
					for (GameResultModel grm : grms) {
						if (grm.difficulty == difficulty && grm.timeLimit == timeLimit && grm.grammar == grammar)
							grmsSection.add(grm);
					}

					// Built from the filtered list, which may be empty when no game used this
					// combination.
					StatisticsModel statisticsModel = StatisticsHelpers.getStatisticsModel(grmsSection);

					String[] tableRow = new String[] {
						difficulty.name(resources),
						timeLimit.name(resources),
						grammar.name(resources),
						statisticsModel.getGamesPlayedString(),
						statisticsModel.getHighestScoreString(),
						statisticsModel.getLowestScoreString(),
						statisticsModel.getAverageScoreString(),
						statisticsModel.getTotalScoreString(),
						statisticsModel.getTotalCorrectString(),
						statisticsModel.getTotalIncorrectString(),
						statisticsModel.getPercentageCorrectString()
					};
					
					tableTd.add(new ArrayList<String>(Arrays.asList(tableRow)));
				}
			}
		}
		
		html += HtmlHelpers.tag_table(tableTh, tableTd);
		html += HtmlHelpers.tag_h2_collapsableSectionClose();
		
		return html;
	}
}
