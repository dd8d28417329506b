/*
 * Pure scoring arithmetic for a round: a streak bonus, a perfect-round bonus, and a total that
 * adds both to the round's net points.
 */
package com.dranenix.synonymous.common;

public class GameHelpers {

    private static final int streakBonusLength = 5;
    private static final int streakBonusStartingPoints = 5;
    private static final int perfectRoundMultiplier = 2;

    public static int calculateRoundStreakBonus(int currentStreak) {
        int roundStreakBonus = 0;
        // The bonus is paid only on exact multiples of five. A streak of 5 gives 5, 10 gives 6, 15
        // gives 7, and 7 gives 0.
        if (currentStreak >= streakBonusLength && (currentStreak % streakBonusLength) == 0) {
            roundStreakBonus = streakBonusStartingPoints + (((currentStreak / streakBonusLength) - 1));
        }
        return roundStreakBonus;
    }

    public static int calculatePerfectRoundPoints(int numCorrect, int numIncorrect) {
        // For example, 4 correct with 0 incorrect gives 8, while any incorrect answer or no
        // correct ones gives 0.
        return (numIncorrect <= 0 && numCorrect > 0) ? (numCorrect * perfectRoundMultiplier) : 0;
    }

    public static int calculateScore(int numPositivePoints,
                                     int numNegativePoints,
                                     int roundStreakBonus,
                                     int perfectRoundPoints) {

        // The total is not clamped, so 2 positive and 5 negative points with no bonuses gives -3.
        return (numPositivePoints - numNegativePoints + roundStreakBonus + perfectRoundPoints);
    }
}
