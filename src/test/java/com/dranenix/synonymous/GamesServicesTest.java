/*
 * Plays three games on the default settings and after each one opens the menu's leaderboards and
 * achievements screens, checking the best score and achievement state those screens receive from
 * MainActivity's games client.
 */
package com.dranenix.synonymous;

import android.content.Intent;

import com.google.android.gms.games.GamesClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Leaderboards and achievements through the Play Games stand-in, whose screens carry what they show
@RunWith(RobolectricTestRunner.class)
public class GamesServicesTest {

    @After
    public void closeApps() {
        App.closeAll();
    }

    @Test
    public void finishedGamesReachTheLeaderboardsAndAchievements() {
        App app = new App();
        app.tap("Play");
        // No right answers: a score of 0 still reaches the easy one-minute board, and the game
        // counts as played without unlocking anything.
        app.playGame(0);
        app.tap("Menu");
        assertEquals(map(app.string(R.string.leaderboard_easy_one_minute), 0L), leaderboards(app));
        assertAchievements(app, 1);

        app.tap("Play");
        // Five right answers score 65 and unlock both the perfect-round and streak achievements.
        app.playGame(5);
        app.tap("Menu");
        assertEquals(map(app.string(R.string.leaderboard_easy_one_minute), 65L), leaderboards(app));
        assertAchievements(app, 2, R.string.achievement_perfect_round, R.string.achievement_streak);

        app.tap("Play");
        // One right answer scores less, so the board keeps 65; both unlocks stay while only the
        // games-played count rises to 3.
        app.playGame(1);
        app.tap("Menu");
        assertEquals(map(app.string(R.string.leaderboard_easy_one_minute), 65L), leaderboards(app));
        assertAchievements(app, 3, R.string.achievement_perfect_round, R.string.achievement_streak);
    }

    // The menu's leaderboards and achievements buttons start the stand-in's screens
    private static Map<?, ?> leaderboards(App app) {
        Intent screen = showFromTheMenu(app, R.id.fragment_menu_leaderboardButton);
        assertEquals(GamesClient.ACTION_SHOW_LEADERBOARDS, screen.getAction());
        return (Map<?, ?>) screen.getSerializableExtra(GamesClient.EXTRA_BEST_SCORES);
    }

    private static void assertAchievements(App app, int gamesPlayed, Integer... unlocked) {
        Intent screen = showFromTheMenu(app, R.id.fragment_menu_acheivementsButton);
        assertEquals(GamesClient.ACTION_SHOW_ACHIEVEMENTS, screen.getAction());
        // Compared as a set, so order and repeated unlocks from several games make no difference.
        HashSet<String> unlockedIds = new HashSet<>();
        for (int id : unlocked) {
            unlockedIds.add(app.string(id));
        }
        assertEquals(unlockedIds, screen.getSerializableExtra(GamesClient.EXTRA_UNLOCKED_ACHIEVEMENTS));
        assertEquals(map(app.string(R.string.achievement_games_played), gamesPlayed), screen.getSerializableExtra(GamesClient.EXTRA_ACHIEVEMENT_STEPS));
    }

    private static Intent showFromTheMenu(App app, int buttonId) {
        app.tap(app.activity.findViewById(buttonId));
        // getNextStartedActivity takes the intent off the queue, so each call sees only the screen
        // just started.
        return shadowOf(app.activity).getNextStartedActivity();
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
