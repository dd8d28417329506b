/*
 * Plays game rounds through the App helper: the buttons a round shows on easy and medium, the
 * score after right and wrong taps, the countdown as time passes, and how pausing the activity
 * stops the clock until Resume is tapped.
 */
package com.dranenix.synonymous.fragment;

import android.widget.TextView;

import com.dranenix.synonymous.App;
import com.dranenix.synonymous.common.OptionsHelpers;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.view.GameButton;
import com.dranenix.synonymous.view.GameTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    @After
    public void closeApps() {
        App.closeAll();
    }

    @Test
    public void aRoundShowsTheWordAndItsButtonsAndScoresEachTap() {
        App app = new App();
        app.tap("Play");
        app.tap("Start");
        List<GameButton> buttons = app.views(GameButton.class);
        // Easy rounds offer four answer buttons; the default time limit shows as 1:00.
        assertEquals(4, buttons.size());
        assertEquals("1:00", timer(app).getText().toString());

        app.tap(app.rightGameButton());
        // A right answer adds 10 points.
        assertEquals("10", score(app).getText().toString());

        // rightGameButton is asked again because the right tap moved on to a new word.
        GameButton wrong = buttons.get(0) == app.rightGameButton() ? buttons.get(1) : buttons.get(0);
        app.tap(wrong);
        // A wrong answer takes 5 off, from 10 down to 5.
        assertEquals("5", score(app).getText().toString());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds of main-looper time bring 1:00 down to 0:57.
        assertEquals("0:57", timer(app).getText().toString());
    }

    @Test
    public void leavingTheScreenPausesTheGameAndStartResumesIt() {
        App app = new App();
        app.tap("Play");
        app.tap("Start");
        app.tap(app.rightGameButton());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        app.controller.pause();
        // Ten seconds pass while paused, yet after resume the timer still reads 0:59 and the
        // buttons stay disabled until Resume is tapped.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        app.controller.resume();
        App.idle();
        assertFalse(app.views(GameButton.class).get(0).isEnabled());
        assertEquals("0:59", timer(app).getText().toString());

        app.tap("Resume");
        assertTrue(app.views(GameButton.class).get(0).isEnabled());
        assertEquals("10", score(app).getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Only the two seconds after Resume count: 0:59 minus 2 is 0:57.
        assertEquals("0:57", timer(app).getText().toString());
    }

    @Test
    public void mediumHasSixButtons() {
        App app = new App();
        // Set before Play so the game screen reads medium.
        OptionsHelpers.setDifficulty(app.activity, OptionsDifficulty.MEDIUM);
        app.tap("Play");
        app.tap("Start");
        Set<String> words = new HashSet<>();
        for (GameButton button : app.views(GameButton.class)) {
            words.add(button.getText().toString());
        }
        // A set of texts, so this needs six buttons showing six distinct words.
        assertEquals(6, words.size());
    }

    // The score, the timer and the reference word, in the layout's order
    private static TextView score(App app) {
        return app.views(GameTextView.class).get(0);
    }

    private static TextView timer(App app) {
        return app.views(GameTextView.class).get(1);
    }
}
