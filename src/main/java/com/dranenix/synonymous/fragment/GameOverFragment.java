/*
 * Shows the end-of-game screen: a headline that reads either new high score or game over, four
 * scoring rows with a total score, and buttons to play again, go back to the menu, rate the app,
 * or share the score on Facebook or Twitter. newInstance packs the result model and the high-score
 * flag into the argument bundle. onCreate unpacks them and prepares the button titles, the share
 * dialog and the Twitter setup. onCreateView then fills placeholder FrameLayouts in the inflated
 * layout, so it relies on everything onCreate has set. The static context is written by
 * newInstance and replaced with the hosting activity in onCreate.
 */
package com.dranenix.synonymous.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.dranenix.synonymous.R;
import com.dranenix.synonymous.activity.MainActivity;
import com.dranenix.synonymous.common.Constants;
import com.dranenix.synonymous.common.Helpers;
import com.dranenix.synonymous.common.ViewHelpers;
import com.dranenix.synonymous.model.GameResultModel;
import com.dranenix.synonymous.view.MenuButton;
import com.dranenix.synonymous.view.SquareButton;

import io.fabric.sdk.android.Fabric;

public class GameOverFragment
        extends Fragment {
    /**
     * Static, so it is shared by every instance and holds whichever context was set last; the
     * views built in code are created with it.
     */
    private static Context mContext;
    private GameResultModel mGameResultModel;
    private boolean mIsNewHighScore;
    private MenuButton playAgainButton;
    private MenuButton rateButton;
    private MenuButton menuButton;
    private Button facebookButton;
    private Button twitterButton;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    private Resources resources;
    private String playAgainButtonText;
    private String rateButtonText;
    private String menuButtonText;
    private String longestButtonText;


    /**
     * The boolean is autoboxed to a Boolean, which is Serializable, and onCreate casts it back.
     * Keeping both values in the arguments bundle lets them survive the fragment being recreated.
     */
    public static GameOverFragment newInstance(Context context, GameResultModel gameResultModel,
                                               boolean newHighScore) {
        mContext = context;
        Bundle args = new Bundle();
        GameOverFragment fragment = new GameOverFragment();
        args.putSerializable(Constants.GAME_OVER_GAME_RESULT_MODEL_KEY, gameResultModel);
        args.putSerializable(Constants.GAME_OVER_IS_NEW_HIGH_SCORE_KEY, newHighScore);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mGameResultModel = (GameResultModel) getArguments().getSerializable(Constants.GAME_OVER_GAME_RESULT_MODEL_KEY);
        // Unboxing the result means a bundle without this key would throw a NullPointerException
        // here rather than default to false.
        mIsNewHighScore = (Boolean) getArguments().getSerializable(Constants.GAME_OVER_IS_NEW_HIGH_SCORE_KEY);
        resources = getResources();
        playAgainButtonText = resources.getString(R.string.GAME_OVER_PLAY_AGAIN_BUTTON_TITLE);
        menuButtonText = resources.getString(R.string.MENU);
        rateButtonText = resources.getString(R.string.GAME_OVER_RATE_BUTTON_TITLE);
        // Every MenuButton gets its own title plus this same longest string, so adding a button
        // title means adding it to this array too.
        longestButtonText = Helpers.getLongestString(new String[] {playAgainButtonText, menuButtonText, rateButtonText});
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(getActivity());
        // Each of the two constructor arguments is built by joining three string resources in a
        // fixed order, so the order of the concatenation matters.
        TwitterAuthConfig authConfig =  new TwitterAuthConfig(resources.getString(R.string.t5) + resources.getString(R.string.t4) + resources.getString(R.string.t6),
                resources.getString(R.string.t3) + resources.getString(R.string.t1) + resources.getString(R.string.t2));
        // Registers the Twitter kit with Fabric here, before any tap can reach the TweetComposer
        // call in shareScoreOnTwitter.
        Fabric.with(getActivity(), new Twitter(authConfig));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_game_over, container, false);
        // Each builder looks up its own placeholder by id, so the order of these calls does not
        // change the layout.
        createGameOverSection(view);
        createPlayAgainButton(view);
        createMenuButton(view);
        createRateButton(view);
        createFacebookButton(view);
        createTwitterButton(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the action bar and the volume menu
        // item stay hidden when the user comes back to this screen.
        ViewHelpers.onResumeHideActionBar(getActivity());
        MainActivity.volumeMenuItemDisplay(false, mContext);
    }


    private void createGameOverSection(View parentView) {
        FrameLayout gameOverView = (FrameLayout) parentView.findViewById(R.id.fragment_game_over_game_over);
        TextView gameOverTextView = new TextView(mContext);
        if (mIsNewHighScore) {
            gameOverTextView.setText(resources.getString(R.string.GAME_OVER_NEW_HIGH_SCORE));
        } else {
            gameOverTextView.setText(resources.getString(R.string.GAME_OVER_GAME_OVER));
        }
        gameOverTextView.setTextColor(Color.BLACK);
        gameOverTextView.setGravity(Gravity.CENTER);
        gameOverTextView.setTypeface(Typeface.DEFAULT_BOLD);
        gameOverView.addView(gameOverTextView);

        // The four rows share one helper. Each takes a label string, a pair of placeholder ids and
        // the matching field of the result model.
        createGameOverSectionDescriptionValue(parentView, R.id.fragment_game_over_correct_points_description,
                resources.getString(R.string.GAME_OVER_CORRECT_LABEL),
                R.id.fragment_game_over_correct_points_value,
                mGameResultModel.correctPoints);
        createGameOverSectionDescriptionValue(parentView, R.id.fragment_game_over_incorrect_penalty_description,
                resources.getString(R.string.GAME_OVER_INCORRECT_LABEL),
                R.id.fragment_game_over_incorrect_penalty_value,
                mGameResultModel.incorrectPenalty);
        createGameOverSectionDescriptionValue(parentView, R.id.fragment_game_over_streak_bonus_description,
                resources.getString(R.string.GAME_OVER_STREAK_LABEL),
                R.id.fragment_game_over_streak_bonus_value,
                mGameResultModel.streakBonus);
        createGameOverSectionDescriptionValue(parentView, R.id.fragment_game_over_perfect_round_description,
                resources.getString(R.string.GAME_OVER_PERFECT_LABEL),
                R.id.fragment_game_over_perfect_round_value,
                mGameResultModel.perfectRound);

        FrameLayout scoreView = (FrameLayout) parentView.findViewById(R.id.fragment_game_over_score);
        TextView scoreTextView = new TextView(mContext);
        // The score is placed into a localized format string rather than joined on, so
        // translations control where the number appears.
        scoreTextView.setText(String.format(resources.getString(R.string.GAME_OVER_SCORE_LABEL_FORMAT), mGameResultModel.score));
        scoreTextView.setTextColor(Color.BLACK);
        scoreTextView.setGravity(Gravity.CENTER);
        scoreTextView.setTypeface(Typeface.DEFAULT_BOLD);
        scoreView.addView(scoreTextView);
    }


    /**
     * Chooses one colour for both the label and the value: gray only when the value is exactly
     * zero, black otherwise. For example, a streakBonus of 0 shows a gray "0", 15 shows a black
     * "15", and a negative value such as -5 stays black. The label is aligned left and the number
     * right, so the two FrameLayouts read as one row.
     */
    private void createGameOverSectionDescriptionValue(View parentView, int descriptionResourceId,
                                                       String descriptionText, int valueResourceId,
                                                       int value) {
        int color;
        if (value == 0) {
            color = Color.GRAY;
        } else {
            color = Color.BLACK;
        }
        FrameLayout descriptionView = (FrameLayout) parentView.findViewById(descriptionResourceId);
        TextView descriptionTextView = new TextView(mContext);
        descriptionTextView.setText(descriptionText);
        descriptionTextView.setTextColor(color);
        descriptionTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        descriptionView.addView(descriptionTextView);
        String valueText = Integer.toString(value);

        FrameLayout valueView = (FrameLayout) parentView.findViewById(valueResourceId);
        TextView valueTextView = new TextView(mContext);
        valueTextView.setText(valueText);
        valueTextView.setTextColor(color);
        valueTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        valueView.addView(valueTextView);
    }


    private void createPlayAgainButton(View parentView) {
        FrameLayout playAgainButtonView = (FrameLayout) parentView.findViewById(R.id.fragment_game_over_play_again_button);
        playAgainButton = new MenuButton(mContext, playAgainButtonText, longestButtonText);
        playAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAgainButtonClicked();
            }
        });
        playAgainButtonView.addView(playAgainButton);
    }


    /**
     * Play again behaves like pressing Back: the activity pops this screen and shows whatever was
     * beneath it on the back stack.
     */
    private void playAgainButtonClicked() {
        getActivity().onBackPressed();
    }


    private void createFacebookButton(View parentView) {
        // Unlike the menu buttons, the share buttons already exist in the layout, so they are only
        // found, cast to SquareButton and wired up, not added.
        facebookButton = (SquareButton) parentView.findViewById(R.id.fragment_game_over_facebook_button);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebookButtonClicked();
            }
        });
    }


    private void facebookButtonClicked() {
        shareScoreOnFacebook();
    }


    private void createTwitterButton(View parentView) {
        twitterButton = (SquareButton) parentView.findViewById(R.id.fragment_game_over_twitter_button);
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twitterButtonClicked();
            }
        });
    }


    private void twitterButtonClicked() {
        shareScoreOnTwitter();
    }


    private void createRateButton(View parentView) {
        FrameLayout rateButtonView = (FrameLayout) parentView.findViewById(R.id.fragment_game_over_rate_button);
        rateButton = new MenuButton(mContext, rateButtonText, longestButtonText);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateButtonClicked();
            }
        });
        rateButtonView.addView(rateButton);
    }


    /**
     * Tries the market URI first. If no installed activity can handle it, startActivity throws
     * ActivityNotFoundException and the Play Store URI is tried instead. The second start is not
     * inside the try, so if it also fails the exception propagates.
     */
    private void rateButtonClicked() {
        Intent goToMarketIntent = Helpers.createBackstackIntent(resources.getString(R.string.market_uri), Intent.ACTION_VIEW);
        try {
            getActivity().startActivity(goToMarketIntent);
        } catch (ActivityNotFoundException e) {
            Intent goToPlayStoreIntent = Helpers.createBackstackIntent(resources.getString(R.string.play_store_uri), Intent.ACTION_VIEW);
            getActivity().startActivity(goToPlayStoreIntent);
        }
    }


    private void createMenuButton(View parentView) {
        FrameLayout menuButtonView = (FrameLayout) parentView.findViewById(R.id.fragment_game_over_menu_button);
        menuButton = new MenuButton(mContext, menuButtonText, longestButtonText);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuButtonClicked();
            }
        });
        menuButtonView.addView(menuButton);
    }


    private void menuButtonClicked() {
        // A null name together with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, which
        // returns to the activity's base content instead of just the previous screen.
        getActivity().getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    /**
     * The link points at the Play Store URI, and the description is the formatted score. When
     * ShareDialog.canShow is false, the tap does nothing and the user gets no message.
     */
    public void shareScoreOnFacebook() {
        String title = resources.getString(R.string.app_name);
        String shareText = String.format(resources.getString(R.string.GAME_OVER_FACEBOOK_SHARE_FORMAT), mGameResultModel.score);
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(shareText)
                    .setContentUrl(Uri.parse(resources.getString(R.string.play_store_uri)))
                    .build();
            shareDialog.show(linkContent);
        }
    }


    public void shareScoreOnTwitter() {
        // Builds the tweet text from the same format string as the Facebook share, so both posts
        // carry identical wording.
        String shareText = String.format(resources.getString(R.string.GAME_OVER_FACEBOOK_SHARE_FORMAT), mGameResultModel.score);
        TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                .text(shareText);
        builder.show();
    }
}
