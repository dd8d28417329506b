/*
 * Checks GameResultDataSource against the Robolectric application context. Every inserted result
 * is kept, and the boolean insertGameResult returns says whether the score is a new best for its
 * options, which then shows in what HighScoreDataSource reads. It also checks that the two data
 * sources work whichever one opens the database first, and that a result's options, counts and
 * time come back as stored.
 */
package com.dranenix.synonymous.sqlite;

import android.content.Context;

import com.dranenix.synonymous.model.GameResultModel;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsTimeLimit;
import com.dranenix.synonymous.sqlite.dataaccessobject.GameResultDataSource;
import com.dranenix.synonymous.sqlite.dataaccessobject.HighScoreDataSource;
import com.dranenix.synonymous.sqlite.model.GameResult;
import com.dranenix.synonymous.sqlite.model.HighScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameResultDataSourceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aNewHighScoreIsTheFirstOrAHigherScoreWithTheSameOptions() {
        GameResultDataSource games = new GameResultDataSource(context);
        // Worked through: 20 is the first one-minute score (true), and 30 beats it (true). An
        // equal 30 and a lower 10 are not new bests (false). Five minutes has no score yet, so 10
        // is new (true).
        assertTrue(games.insertGameResult(result(OptionsTimeLimit.ONEMINUTE, 20)));
        assertTrue(games.insertGameResult(result(OptionsTimeLimit.ONEMINUTE, 30)));
        assertFalse(games.insertGameResult(result(OptionsTimeLimit.ONEMINUTE, 30)));
        assertFalse(games.insertGameResult(result(OptionsTimeLimit.ONEMINUTE, 10)));
        assertTrue(games.insertGameResult(result(OptionsTimeLimit.FIVEMINUTES, 10)));

        // All five results are stored, new best or not, while only two high scores remain: the
        // best for each time limit.
        assertEquals(5, games.readGameResults().size());
        List<HighScore> highScores = new HighScoreDataSource(context).readHighScores();
        assertEquals(2, highScores.size());
        // readHighScores returns the one-minute best, 30, ahead of the five-minute best, 10.
        assertEquals(30, highScores.get(0).getScore());
        assertEquals(10, highScores.get(1).getScore());
    }

    @Test
    public void bothTablesExistWhicheverHelperOpensTheDatabaseFirst() {
        // Reading high scores before any result is written lets the high-score side open the
        // database first. The insert that follows still needs the game-result table to be there.
        assertEquals(0, new HighScoreDataSource(context).readHighScores().size());
        GameResultDataSource games = new GameResultDataSource(context);
        games.insertGameResult(result(OptionsTimeLimit.ONEMINUTE, 20));

        List<GameResult> results = games.readGameResults();
        assertEquals(1, results.size());
        GameResultModel model = results.get(0).getGameResultModel();
        assertEquals(OptionsTimeLimit.ONEMINUTE, model.timeLimit);
        assertEquals(OptionsLanguage.SPANISH, model.language);
        assertEquals(2, model.correct);
        assertEquals(20, model.score);
        assertEquals(1234L, model.datetimeMillis);
    }

    private static GameResult result(OptionsTimeLimit timeLimit, int score) {
        // Easy, Synonym, Spanish, 2 correct and time 1234 are fixed, so only the time limit and
        // the score tell these results apart. The second test reads these values back.
        return new GameResultModel(OptionsDifficulty.EASY, timeLimit, OptionsGrammar.SYNONYM, OptionsLanguage.SPANISH,
                2, 0, 2, 20, 0, 0, 0, score, 1234L).getGameResult();
    }
}
