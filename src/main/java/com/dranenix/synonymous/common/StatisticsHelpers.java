/*
 * Reduces a list of game results to one StatisticsModel in a single pass. It gathers the game
 * count, highest and lowest score, mean score, and the summed correct, incorrect and score totals.
 */
package com.dranenix.synonymous.common;

import com.dranenix.synonymous.model.GameResultModel;
import com.dranenix.synonymous.model.StatisticsModel;

import java.util.ArrayList;

public class StatisticsHelpers {

    public static StatisticsModel getStatisticsModel(ArrayList<GameResultModel> grms) {
        StatisticsModel model;
        int totalGames = grms.size();
        // An empty list produces an all-zero model, which avoids dividing by zero and keeps the
        // MIN/MAX sentinels below from leaking into the result.
        if (totalGames > 0) {
            // The sentinels guarantee the first result sets both highest and lowest.
            int highestScore = Integer.MIN_VALUE;
            int lowestScore = Integer.MAX_VALUE;
            int totalCorrect = 0;
            int totalIncorrect = 0;
            int totalScore = 0;
            for (GameResultModel grm : grms) {
                if (grm.score > highestScore) {
                    highestScore = grm.score;
                }

                if (grm.score < lowestScore) {
                    lowestScore = grm.score;
                }

                totalScore += grm.score;
                totalCorrect += grm.correct;
                totalIncorrect += grm.incorrect;
            }

            // The cast happens before the division, so a total of 7 over 2 games gives 3.5, not 3.
            double averageScore = (double) totalScore / totalGames;

            model = new StatisticsModel(totalGames, highestScore, lowestScore, averageScore, totalCorrect, totalIncorrect, totalScore);
        } else {
            model = new StatisticsModel(totalGames, 0, 0, 0.0, 0, 0, 0);
        }
        return model;
    }
}
