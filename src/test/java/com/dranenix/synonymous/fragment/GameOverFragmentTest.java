/*
 * Finishes games through the App helper and checks the game-over screen: its score breakdown, the
 * stored game results, Play Again and Menu, and the intents started by the rate and sharing
 * buttons.
 */
package com.dranenix.synonymous.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.dranenix.synonymous.App;
import com.dranenix.synonymous.sqlite.dataaccessobject.GameResultDataSource;
import com.dranenix.synonymous.sqlite.model.GameResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameOverFragmentTest {

    @After
    public void closeApps() {
        App.closeAll();
    }

    @Test
    public void aGameEndsAtItsTimeLimitIsStoredAndShowsItsScore() {
        App app = new App();
        app.tap("Play");
        // Five right answers give 50 correct points, no penalty, a streak bonus of 5 and a
        // perfect-round bonus of 10, totalling 65.
        app.playGame(5);

        assertTrue(app.screen() instanceof GameOverFragment);
        assertEquals(Arrays.asList("New High Score!", "Correct points", "50", "Incorrect penalty", "0", "Streak bonus", "5",
                "Perfect round", "10", "Score: 65", "Play Again", "Menu", "Rate", "Facebook", "Twitter", "wordgames.example"), app.texts());
        // Each finished game is stored through GameResultDataSource with its total.
        List<GameResult> results = new GameResultDataSource(app.activity).readGameResults();
        assertEquals(1, results.size());
        assertEquals(65, results.get(0).getScore());

        app.tap("Play Again");
        assertTrue(app.screen() instanceof GameFragment);
        app.playGame(0);
        // A second game scoring 0 sets no high score, so the heading reads Game Over instead.
        assertEquals("Game Over", app.texts().get(0));
        // Both games are kept, the first one included.
        assertEquals(2, new GameResultDataSource(app.activity).readGameResults().size());

        app.tap("Menu");
        assertTrue(app.screen() instanceof MenuFragment);
    }

    @Test
    public void rateAndSharingHandTheScoreOn() {
        App app = new App();
        app.tap("Play");
        app.playGame(1);
        ShadowActivity shadowActivity = shadowOf(app.activity);

        app.tap("Rate");
        // The market address is tried first; with activity checking off, starting it succeeds.
        assertEquals("market://details?id=com.dranenix.synonymous", shadowActivity.getNextStartedActivity().getDataString());

        // Where no app takes the market address, the Play Store's web address opens in the browser
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packageManager = shadowOf(app.activity.getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, https);
        // With checking on, startActivity throws ActivityNotFoundException for the market intent,
        // which nothing resolves, and the rate button falls back to the https address the
        // registered browser resolves.
        shadowOf(app.activity.getApplication()).checkActivities(true);
        app.tap("Rate");
        assertEquals("https://play.google.com/store/apps/details?id=com.dranenix.synonymous", shadowActivity.getNextStartedActivity().getDataString());
        // Turned off again so the sharing intents are not checked against registered activities.
        shadowOf(app.activity.getApplication()).checkActivities(false);

        app.tap("Facebook");
        Intent facebook = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        // One right answer scored 12; the first sharing intent's text only starts with the score
        // line, while the second must equal it exactly.
        assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored 12 points in Synonymous!"));

        app.tap("Twitter");
        Intent twitter = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, twitter.getAction());
        assertEquals("I scored 12 points in Synonymous!", twitter.getStringExtra(Intent.EXTRA_TEXT));
    }
}
