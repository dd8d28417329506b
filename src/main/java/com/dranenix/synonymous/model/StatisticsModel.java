/*
 * Holds one snapshot of aggregate game statistics and turns each figure into a display string.
 * While gamesPlayed is zero, every figure except the games-played count is shown as "-". The
 * fields are set only by the constructor, and equals and hashCode both use the seven numeric
 * fields.
 */
package com.dranenix.synonymous.model;

import java.util.Arrays;

public class StatisticsModel {

    private int gamesPlayed;
    private int highestScore;
    private int lowestScore;
    private double averageScore;
    private int totalCorrect;
    private int totalIncorrect;
    private int totalScore;
    /**
     * Placeholder text returned in place of a figure while gamesPlayed is zero.
     */
    private final String naString;

    public StatisticsModel(int gamesPlayed, int highestScore, int lowestScore, double averageScore, int totalCorrect, int totalIncorrect, int totalScore) {
        this.naString = "-";
        this.gamesPlayed = gamesPlayed;
        this.highestScore = highestScore;
        this.lowestScore = lowestScore;
        this.averageScore = averageScore;
        this.totalCorrect = totalCorrect;
        this.totalIncorrect = totalIncorrect;
        this.totalScore = totalScore;
    }

    /**
     * The count itself is always printed, even "0", because it bypasses getStringForInt and its
     * zero check.
     */
    public String getGamesPlayedString() {
        return Integer.toString(gamesPlayed);
    }

    public String getHighestScoreString() {
        return getStringForInt(highestScore);
    }

    public String getLowestScoreString() {
        return getStringForInt(lowestScore);
    }

    public String getAverageScoreString() {
        if (gamesPlayed == 0) {
            return naString;
        } else {
            // %.0f rounds to a whole number, so an average of 72.6 is shown as "73".
            return String.format("%.0f", averageScore);
        }
    }

    public String getTotalCorrectString() {
        return getStringForInt(totalCorrect);
    }

    public String getTotalIncorrectString() {
        return getStringForInt(totalIncorrect);
    }

    public String getTotalScoreString() {
        return getStringForInt(totalScore);
    }

    /**
     * No games or no answers gives "-", and all wrong or all right gives "0%" or "100%". Otherwise
     * the ratio is scaled by 100 and rounded, so 7 correct of 9 gives 0.777… × 100 = 77.78, shown
     * as "78%".
     */
    public String getPercentageCorrectString() {
        String percentageCorrectString;

        if (gamesPlayed == 0) {
            percentageCorrectString = naString;
        } else {
            int totalAnswers = totalCorrect + totalIncorrect;
            if (totalAnswers == 0) {
                percentageCorrectString = naString;
            } else if (totalCorrect == 0) {
                percentageCorrectString = "0%";
            } else if (totalIncorrect == 0) {
                percentageCorrectString = "100%";
            } else {
                double percentageCorrect;
                if (totalAnswers == 0) {
                    percentageCorrect = 0;
                } else {
                    percentageCorrect = (double) totalCorrect / (double) totalAnswers;
                }

                percentageCorrect *= 100;

                percentageCorrectString = String.format("%.0f", percentageCorrect) + "%";
            }
        }

        return percentageCorrectString;
    }

    /**
     * The zero check is on gamesPlayed, not on theInt, so a real zero is printed as "0" once at
     * least one game has been played.
     */
    private String getStringForInt(int theInt) {
        if (gamesPlayed == 0) {
            return naString;
        } else {
            return Integer.toString(theInt);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        else if (o == this) {
            return true;
        } else if (o instanceof StatisticsModel) {
            StatisticsModel statisticsModel = (StatisticsModel) o;
            // Compares the seven numeric fields; naString takes no part in equality.
            return this.gamesPlayed == statisticsModel.gamesPlayed
                    && this.highestScore == statisticsModel.highestScore
                    && this.lowestScore == statisticsModel.lowestScore
                    && this.averageScore == statisticsModel.averageScore
                    && this.totalCorrect == statisticsModel.totalCorrect
                    && this.totalIncorrect == statisticsModel.totalIncorrect
                    && this.totalScore == statisticsModel.totalScore;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Boxes the same seven fields that equals compares, so objects that are equal get the same
        // hash.
        return Arrays.hashCode(new Object[] {gamesPlayed, highestScore, lowestScore, averageScore, totalCorrect, totalIncorrect, totalScore});
    }
}
