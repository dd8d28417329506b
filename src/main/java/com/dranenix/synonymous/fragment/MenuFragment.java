/*
 * Builds the app's main menu and routes each tap to another screen or request. In onCreate the
 * five text labels are loaded and the longest one is found. onCreateView then builds five
 * MenuButton views in code and places each into a FrameLayout slot from the fragment_menu layout.
 * It also wires two MenuImageButton views that the layout declares directly. Play, options, help
 * and about open their fragments through Helpers.openFragment; statistics first loads stored game
 * results; leaderboard and achievements send broadcasts. Every instance shares one static context,
 * set by newInstance and replaced in onCreate, and the click handlers read it.
 */
package com.dranenix.synonymous.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranenix.synonymous.R;
import com.dranenix.synonymous.activity.MainActivity;
import com.dranenix.synonymous.common.Constants;
import com.dranenix.synonymous.common.Helpers;
import com.dranenix.synonymous.common.ViewHelpers;
import com.dranenix.synonymous.model.GameResultModel;
import com.dranenix.synonymous.sqlite.dataaccessobject.GameResultDataSource;
import com.dranenix.synonymous.sqlite.model.GameResult;
import com.dranenix.synonymous.view.MenuButton;
import com.dranenix.synonymous.view.MenuImageButton;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment {
    /**
     * Static, so it is shared by every MenuFragment. newInstance sets it to the caller's context,
     * and onCreate replaces it with the host activity; button creation and every click handler
     * read whichever value was stored last.
     */
    private static Context mContext;

    private MenuButton playButton;
    private MenuButton optionsButton;
    private MenuButton statisticsButton;
    private MenuButton helpButton;
    private MenuButton aboutButton;

    private MenuImageButton leaderboardButton;
    private MenuImageButton acheivementsButton;

    private Resources resources;
    /**
     * The label fields start empty and are filled in onCreate. onCreateView relies on them already
     * holding text, and the fragment lifecycle runs onCreate first.
     */
    private String playButtonText = "";
    private String optionsButtonText = "";
    private String statisticsButtonText = "";
    private String helpButtonText = "";
    private String aboutButtonText = "";
    private String longestButtonText = "";

    /**
     * Stores the context in the shared static field and attaches an empty argument Bundle; no
     * state travels in the arguments.
     */
    public static MenuFragment newInstance(Context context) {
        mContext = context;
        Bundle args = new Bundle();
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points the shared context at the hosting activity, so code that runs after creation uses
        // the activity, not the context passed to newInstance.
        mContext = getActivity();

        resources = getResources();
        playButtonText = resources.getString(R.string.MENU_PLAY_BUTTON_TITLE);
        optionsButtonText = resources.getString(R.string.OPTIONS);
        statisticsButtonText = resources.getString(R.string.STATISTICS);
        helpButtonText = resources.getString(R.string.HELP);
        aboutButtonText = resources.getString(R.string.ABOUT);
        // Helpers.getLongestString runs once over all five labels. Its result is kept and handed
        // to every MenuButton through createMenuButton, so each button receives the same reference
        // string along with its own text.
        longestButtonText = Helpers.getLongestString(new String[] { playButtonText, optionsButtonText, statisticsButtonText, helpButtonText, aboutButtonText });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        // Each create call looks up its slot in the inflated view. The five text-button calls also
        // need the labels loaded in onCreate.
        createPlayButton(view);
        createOptionsButton(view);
        createStatisticsButton(view);
        createHelpButton(view);
        createAboutButton(view);
        createLeaderboardButton(view);
        createAchievementsButton(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu hides the action bar on every resume. The options screens call
        // onResumeShowActionBar on their own resume, so the bar reappears when one of them becomes
        // active.
        ViewHelpers.onResumeHideActionBar(getActivity());

        // Passes false with the shared context, so MainActivity is told not to show the volume
        // menu item while the menu is in front.
        MainActivity.volumeMenuItemDisplay(false, mContext);
    }

    //region Play Button
    private void createPlayButton(View parentView) {
        // The layout supplies only an empty FrameLayout here; the button itself is built in code
        // and added as its child.
        FrameLayout playButtonView = (FrameLayout) parentView.findViewById(R.id.fragment_menu_playButton);

        playButton = createMenuButton(playButtonText);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playButtonClicked();
            }
        });

        playButtonView.addView(playButton);
    }

    private void playButtonClicked() {
        GameFragment fragment = GameFragment.newInstance(mContext);
        openFragment(fragment);
    }
    //endregion

    //region Options Button
    private void createOptionsButton(View parentView) {
        FrameLayout optionsButtonView = (FrameLayout) parentView.findViewById(R.id.fragment_menu_optionsButton);

        optionsButton = createMenuButton(optionsButtonText);
        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionsButtonClicked();
            }
        });

        optionsButtonView.addView(optionsButton);
    }

    private void optionsButtonClicked() {
        OptionsFragment fragment = OptionsFragment.newInstance(mContext);
        openFragment(fragment);
    }
    //endregion

    //region Statistics Button
    private void createStatisticsButton(View parentView) {
        FrameLayout statisticsButtonView = (FrameLayout) parentView.findViewById(R.id.fragment_menu_statisticsButton);

        statisticsButton = createMenuButton(statisticsButtonText);
        statisticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statisticsButtonClicked();
            }
        });

        statisticsButtonView.addView(statisticsButton);
    }

    private void statisticsButtonClicked() {
        // The results are read from the database on every tap, so the statistics reflect
        // everything stored up to that moment. Each stored GameResult is converted to a
        // GameResultModel, and the ArrayList is handed to StatisticsFragment. If no results are
        // returned, the loop adds nothing and an empty list is passed.
        GameResultDataSource gameResultDataSource = new GameResultDataSource(mContext);
        List<GameResult> gameResults = gameResultDataSource.readGameResults();
        ArrayList<GameResultModel> gameResultModels = new ArrayList<>();

        for (GameResult gameResult : gameResults) {
            gameResultModels.add(gameResult.getGameResultModel());
        }

        StatisticsFragment fragment = StatisticsFragment.newInstance(mContext, gameResultModels);
        openFragment(fragment);
    }
    //endregion

    //region Help Button
    private void createHelpButton(View parentView) {
        FrameLayout helpButtonView = (FrameLayout) parentView.findViewById(R.id.fragment_menu_helpButton);

        helpButton = createMenuButton(helpButtonText);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpButtonClicked();
            }
        });

        helpButtonView.addView(helpButton);
    }

    private void helpButtonClicked() {
        HelpFragment fragment = HelpFragment.newInstance(mContext);
        openFragment(fragment);
    }
    //endregion

    //region About Button
    private void createAboutButton(View parentView) {
        FrameLayout aboutButtonView = (FrameLayout) parentView.findViewById(R.id.fragment_menu_aboutButton);

        aboutButton = createMenuButton(aboutButtonText);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutButtonClicked();
            }
        });

        aboutButtonView.addView(aboutButton);
    }

    private void aboutButtonClicked() {
        AboutFragment fragment = AboutFragment.newInstance(mContext);
        openFragment(fragment);
    }
    //endregion

    //region Leaderboard Button
    private void createLeaderboardButton(View parentView) {
        // Unlike the text buttons, this button is declared in the layout and only looked up. The
        // cast throws ClassCastException if that id refers to a view of another type.
        leaderboardButton = (MenuImageButton) parentView.findViewById(R.id.fragment_menu_leaderboardButton);
        leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaderboardButtonClicked();
            }
        });
    }

    private void leaderboardButtonClicked() {
        // The menu does not talk to the games service itself. It broadcasts the leaderboard
        // notification constant for a receiver elsewhere to act on; the achievements button below
        // works the same way with its own constant.
        Helpers.sendBroadcast(mContext, Constants.NOTIFICATION_GAMES_SERVICES_SHOW_LEADERBOARDS);
    }
    //endregion

    //region Achievements Button
    private void createAchievementsButton(View parentView) {
        acheivementsButton = (MenuImageButton) parentView.findViewById(R.id.fragment_menu_acheivementsButton);
        acheivementsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acheivementsButtonClicked();
            }
        });
    }

    private void acheivementsButtonClicked() {
        Helpers.sendBroadcast(mContext, Constants.NOTIFICATION_GAMES_SERVICES_SHOW_ACHIEVEMENTS);
    }
    //endregion

    //region Helpers
    private void openFragment(Fragment fragment) {
        // All navigation from the menu goes through this one helper, using this fragment's
        // FragmentManager.
        Helpers.openFragment(fragment, getFragmentManager());
    }

    private MenuButton createMenuButton(String text) {
        // Every text button gets the same longest label as its second string, whatever its own
        // text is.
        return new MenuButton(mContext, text, longestButtonText);
    }
    //endregion
}
