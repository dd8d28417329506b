/*
 * Holds one high score row as raw long values: the four option ordinals, the score and a
 * millisecond timestamp. It converts them either to ContentValues keyed by the high score table's
 * columns or to a HighScoreModel with enum options and an int score. The id is carried along but
 * left out of both conversions.
 */
package com.dranenix.synonymous.sqlite.model;

import android.content.ContentValues;

import com.dranenix.synonymous.model.HighScoreModel;
import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsTimeLimit;
import com.dranenix.synonymous.sqlite.databasecreation.HighScoreSQLiteOpenHelper;

public class HighScore
{
    /**
     * -1 for entries built without an id, such as those made by GameResult.getHighScore.
     */
    private long id;
    private long difficulty; // OptionsDifficulty ordinal value
    private long timeLimit; // OptionsTimeLimit ordinal value
    private long grammar; // OptionsGrammar ordinal value
    private long language; // OptionsLanguage ordinal value
    private long score;
    private long datetimeMillis;

    /**
     * No id given, so id is fixed at -1.
     */
    public HighScore(long difficulty, long timeLimit, long grammar, long language, long score, long datetimeMillis)
    {
        long id = -1;
        initialise(id, difficulty, timeLimit, grammar, language, score, datetimeMillis);
    }

    public HighScore(long id, long difficulty, long timeLimit, long grammar, long language, long score, long datetimeMillis)
    {
        initialise(id, difficulty, timeLimit, grammar, language, score, datetimeMillis);
    }

    /**
     * All seven values are long, so a swapped argument here or in a constructor still compiles;
     * the order must be kept aligned by hand.
     */
    private void initialise(long id, long difficulty, long timeLimit, long grammar, long language, long score, long datetimeMillis)
    {
        this.id = id;
        this.difficulty = difficulty;
        this.timeLimit = timeLimit;
        this.grammar = grammar;
        this.language = language;
        this.score = score;
        this.datetimeMillis = datetimeMillis;
    }

    /**
     * Lists every field, id included, as name: value pairs with raw ordinals.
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
                "score: " + Long.toString(score) + ", " +
                "datetimeMillis: " + Long.toString(datetimeMillis);

        return outputString;
    }

    /**
     * Ordinals become enums through the getters. The score is narrowed to int by a cast that keeps
     * the low 32 bits. The id is not passed on.
     */
    public HighScoreModel getHighScoreModel()
    {
        OptionsDifficulty difficulty = getDifficulty();
        OptionsTimeLimit timeLimit = getTimeLimit();
        OptionsGrammar grammar = getGrammar();
        OptionsLanguage language = getLanguage();
        int score = (int)this.score;
        long datetimeMillis = this.datetimeMillis;

        return new HighScoreModel(difficulty, timeLimit, grammar, language, score, datetimeMillis);
    }

    public long getId()
    {
        return id;
    }

    /**
     * Narrows the stored long to int before the enum lookup; the other three option getters do the
     * same.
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
     * Plain cast, matching the narrowing in getHighScoreModel.
     */
    public int getScore()
    {
        return (int)this.score;
    }

    /**
     * Writes the option ordinals, score and timestamp under the high score table's column names.
     * No id column is put.
     */
    public ContentValues getContentValues()
    {
        ContentValues values = new ContentValues();
        values.put(HighScoreSQLiteOpenHelper.COLUMN_DIFFICULTY, difficulty);
        values.put(HighScoreSQLiteOpenHelper.COLUMN_TIME_LIMIT, timeLimit);
        values.put(HighScoreSQLiteOpenHelper.COLUMN_GRAMMAR, grammar);
        values.put(HighScoreSQLiteOpenHelper.COLUMN_LANGUAGE, language);
        values.put(HighScoreSQLiteOpenHelper.COLUMN_SCORE, score);
        values.put(HighScoreSQLiteOpenHelper.COLUMN_DATETIME_MILLIS, datetimeMillis);
        return values;
    }
}
