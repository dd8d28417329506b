// Stand-in for Google Play Games services (a game's server, which can't be had here): it keeps what it is sent,
// the best score on each leaderboard, the unlocked achievements and each achievement's steps, and its leaderboards
// and achievements screens are Intents that carry what they show.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;

public class GamesClient {

    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_BEST_SCORES = "EXTRA_BEST_SCORES";
    public static final String EXTRA_UNLOCKED_ACHIEVEMENTS = "EXTRA_UNLOCKED_ACHIEVEMENTS";
    public static final String EXTRA_ACHIEVEMENT_STEPS = "EXTRA_ACHIEVEMENT_STEPS";

    private final HashMap<String, Long> bestScores = new HashMap<>();
    private final HashSet<String> unlockedAchievements = new HashSet<>();
    private final HashMap<String, Integer> achievementSteps = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        Long bestScore = bestScores.get(leaderboardId);
        if (bestScore == null || score > bestScore) {
            bestScores.put(leaderboardId, score);
        }
    }

    public void unlockAchievement(String achievementId) {
        unlockedAchievements.add(achievementId);
    }

    public void setAchievementSteps(String achievementId, int steps) {
        achievementSteps.put(achievementId, steps);
    }

    public Intent getLeaderboardsIntent() {
        return new Intent(ACTION_SHOW_LEADERBOARDS).putExtra(EXTRA_BEST_SCORES, new HashMap<>(bestScores));
    }

    public Intent getAchievementsIntent() {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS)
                .putExtra(EXTRA_UNLOCKED_ACHIEVEMENTS, new HashSet<>(unlockedAchievements))
                .putExtra(EXTRA_ACHIEVEMENT_STEPS, new HashMap<>(achievementSteps));
    }
}
