/*
 * Holds one finished game as the raw long values of a results table row and converts it three
 * ways: to ContentValues for writing, to a GameResultModel with enum options and int counts for
 * the rest of the app, and to a HighScore that keeps only the option ordinals, score and
 * timestamp. The four option fields keep enum ordinals, which are turned back into enums through
 * each enum's fromOrdinal only when read. The id is left out of every converted form.
 */
package com.dranenix.synonymous.sqlite.model;

import android.content.ContentValues;

import com.dranenix.synonymous.model.GameResultModel;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsTimeLimit;
import com.dranenix.synonymous.sqlite.databasecreation.GameResultSQLiteOpenHelper;

public class GameResult
{
    /**
     * Row id, set to -1 by the constructor that takes no id; getContentValues never writes it.
     */
    private long id;
    private long difficulty; // OptionsDifficulty ordinal value
    private long timeLimit; // OptionsTimeLimit ordinal value
    private long grammar; // OptionsGrammar ordinal value
    private long language; // OptionsLanguage ordinal value
    /**
     * The counts and score parts are kept as long to match the stored column values; the
     * conversions narrow them to int.
     */
    private long correct;
    private long incorrect;
    private long longestStreak;
    private long correctPoints;
    private long incorrectPenalty;
    private long streakBonus;
    private long perfectRound;
    private long score;
    private long datetimeMillis;

    /**
     * For a result that has no row id yet: id is fixed at -1.
     */
    public GameResult(long difficulty, long timeLimit, long grammar, long language, long correct, long incorrect,
                      long longestStreak, long correctPoints, long incorrectPenalty, long streakBonus, long perfectRound,
                      long score, long datetimeMillis)
    {
        long id = -1;
        initialise(id, difficulty, timeLimit, grammar, language, correct, incorrect, longestStreak, correctPoints,
                incorrectPenalty, streakBonus, perfectRound, score, datetimeMillis);
    }

    /**
     * For a result loaded together with its stored row id.
     */
    public GameResult(long id, long difficulty, long timeLimit, long grammar, long language, long correct, long incorrect,
                      long longestStreak, long correctPoints, long incorrectPenalty, long streakBonus, long perfectRound,
                      long score, long datetimeMillis)
    {
        initialise(id, difficulty, timeLimit, grammar, language, correct, incorrect, longestStreak, correctPoints,
                incorrectPenalty, streakBonus, perfectRound, score, datetimeMillis);
    }

    /**
     * Shared by both constructors so the field assignment lives in one place. Every argument is
     * long, so a swapped argument here or in a constructor still compiles; the order must be kept
     * aligned by hand.
     */
    private void initialise(long id, long difficulty, long timeLimit, long grammar, long language, long correct,
                            long incorrect, long longestStreak, long correctPoints, long incorrectPenalty, long streakBonus,
                            long perfectRound, long score, long datetimeMillis)
    {
        this.id = id;
        this.difficulty = difficulty;
        this.timeLimit = timeLimit;
        this.grammar = grammar;
        this.language = language;
        this.correct = correct;
        this.incorrect = incorrect;
        this.longestStreak = longestStreak;
        this.correctPoints = correctPoints;
        this.incorrectPenalty = incorrectPenalty;
        this.streakBonus = streakBonus;
        this.perfectRound = perfectRound;
        this.score = score;
        this.datetimeMillis = datetimeMillis;
    }

    /**
     * Lists every field, id included, as name: value pairs joined by commas, with the option
     * ordinals printed as raw numbers.
     */
    @Override
    public String toString()
    {
        String outputString =
                "id: " + Long.toString(id) + ", " +
                "difficulty: " + Long.toString(difficulty) + ", " +
                "timeLimit: " + Long.toString(timeLimit) + ", " +
                "grammar: " + Long.toString(grammar) + ", " +
                "language: " + Long.toString(language) + ", " +
                "correct: " + Long.toString(correct) + ", " +
                "incorrect: " + Long.toString(incorrect) + ", " +
                "longestStreak: " + Long.toString(longestStreak) + ", " +
                "correctPoints: " + Long.toString(correctPoints) + ", " +
                "incorrectPenalty: " + Long.toString(incorrectPenalty) + ", " +
                "streakBonus: " + Long.toString(streakBonus) + ", " +
                "perfectRound: " + Long.toString(perfectRound) + ", " +
                "score: " + Long.toString(score) + ", " +
                "datetimeMillis: " + Long.toString(datetimeMillis);

        return outputString;
    }

    /**
     * Builds the app-facing model. Option ordinals become enums through the getters, and each
     * count is narrowed from long to int with a plain cast, which keeps only the low 32 bits, so a
     * stored value above Integer.MAX_VALUE would wrap. The id is not passed on.
     */
    public GameResultModel getGameResultModel()
    {
        OptionsDifficulty difficulty = getDifficulty();
        OptionsTimeLimit timeLimit = getTimeLimit();
        OptionsGrammar grammar = getGrammar();
        OptionsLanguage language = getLanguage();
        int correct = (int)this.correct;
        int incorrect = (int)this.incorrect;
        int longestStreak = (int)this.longestStreak;
        int correctPoints = (int)this.correctPoints;
        int incorrectPenalty = (int)this.incorrectPenalty;
        int streakBonus = (int)this.streakBonus;
        int perfectRound = (int)this.perfectRound;
        int score = getScore();
        long datetimeMillis = this.datetimeMillis;

        return new GameResultModel(difficulty, timeLimit, grammar, language, correct, incorrect, longestStreak,
                        correctPoints, incorrectPenalty, streakBonus, perfectRound, score, datetimeMillis);
    }

    /**
     * Narrows the stored ordinal to int before the enum lookup; the other three option getters
     * follow the same pattern.
     */
    public OptionsDifficulty getDifficulty()
    {
        return OptionsDifficulty.fromOrdinal((int)difficulty);
    }

    public OptionsTimeLimit getTimeLimit()
    {
        return OptionsTimeLimit.fromOrdinal((int)timeLimit);
    }

    public OptionsGrammar getGrammar()
    {
        return OptionsGrammar.fromOrdinal((int)grammar);
    }

    public OptionsLanguage getLanguage()
    {
        return OptionsLanguage.fromOrdinal((int)language);
    }

    /**
     * Same int narrowing as the counts; getGameResultModel reads the score through here.
     */
    public int getScore()
    {
        return (int)this.score;
    }

    /**
     * Derives a high score entry from this result, passing only the option ordinals, score and
     * timestamp. It uses the HighScore constructor without an id, so the entry's id is -1 whatever
     * this result's id is.
     */
    public HighScore getHighScore()
    {
        return new HighScore(this.difficulty, this.timeLimit, this.grammar, this.language, this.score, this.datetimeMillis);
    }

    /**
     * Maps every field except id to its results-table column, so no row id is set here. Each long
     * is put as a boxed Long.
     */
    public ContentValues getContentValues()
    {
        ContentValues values = new ContentValues();
        values.put(GameResultSQLiteOpenHelper.COLUMN_DIFFICULTY, difficulty);
        values.put(GameResultSQLiteOpenHelper.COLUMN_TIME_LIMIT, timeLimit);
        values.put(GameResultSQLiteOpenHelper.COLUMN_GRAMMAR, grammar);
        values.put(GameResultSQLiteOpenHelper.COLUMN_LANGUAGE, language);
        values.put(GameResultSQLiteOpenHelper.COLUMN_CORRECT, correct);
        values.put(GameResultSQLiteOpenHelper.COLUMN_INCORRECT, incorrect);
        values.put(GameResultSQLiteOpenHelper.COLUMN_LONGEST_STREAK, longestStreak);
        values.put(GameResultSQLiteOpenHelper.COLUMN_CORRECT_POINTS, correctPoints);
        values.put(GameResultSQLiteOpenHelper.COLUMN_INCORRECT_PENALTY, incorrectPenalty);
        values.put(GameResultSQLiteOpenHelper.COLUMN_STREAK_BONUS, streakBonus);
        values.put(GameResultSQLiteOpenHelper.COLUMN_PERFECT_ROUND, perfectRound);
        values.put(GameResultSQLiteOpenHelper.COLUMN_SCORE, score);
        values.put(GameResultSQLiteOpenHelper.COLUMN_DATETIME_MILLIS, datetimeMillis);
        return values;
    }

    public long getId()
    {
        return this.id;
    }
}
