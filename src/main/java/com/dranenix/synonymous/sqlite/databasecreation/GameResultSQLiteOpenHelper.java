/*
 * Declares the game_result table's name and column names, and opens the app's shared SQLite
 * database. The constructor uses the same database name and version as HighScoreSQLiteOpenHelper,
 * so both helpers work on one file. SQLiteOpenHelper calls onCreate only when that file does not
 * exist yet, and it then builds this table and the high-score table from their ALL_COLUMNS arrays
 * through SQLiteConstants.createTableQuery.
 */
package com.dranenix.synonymous.sqlite.databasecreation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dranenix.synonymous.sqlite.SQLiteConstants;

public class GameResultSQLiteOpenHelper extends SQLiteOpenHelper
{
    public static final String TABLENAME = "game_result";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_DIFFICULTY= "difficulty";
    public static final String COLUMN_TIME_LIMIT = "time_limit";
    public static final String COLUMN_GRAMMAR = "grammar";
    public static final String COLUMN_LANGUAGE = "options_language";
    public static final String COLUMN_CORRECT = "correct";
    public static final String COLUMN_INCORRECT = "incorrect";
    public static final String COLUMN_LONGEST_STREAK = "longest_streak";
    public static final String COLUMN_CORRECT_POINTS = "correct_points";
    public static final String COLUMN_INCORRECT_PENALTY = "incorrect_penalty";
    public static final String COLUMN_STREAK_BONUS = "streak_bonus";
    public static final String COLUMN_PERFECT_ROUND = "perfect_round";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_DATETIME_MILLIS = "datetime_millis";

    /**
     * This array is the column list passed to createTableQuery, in this order. A new column
     * constant must be added here too, or it never reaches the CREATE statement.
     */
    public static final String[] ALL_COLUMNS = {
            COLUMN_ID,
            COLUMN_DIFFICULTY,
            COLUMN_TIME_LIMIT,
            COLUMN_GRAMMAR,
            COLUMN_LANGUAGE,
            COLUMN_CORRECT,
            COLUMN_INCORRECT,
            COLUMN_LONGEST_STREAK,
            COLUMN_CORRECT_POINTS,
            COLUMN_INCORRECT_PENALTY,
            COLUMN_STREAK_BONUS,
            COLUMN_PERFECT_ROUND,
            COLUMN_SCORE,
            COLUMN_DATETIME_MILLIS};

    public GameResultSQLiteOpenHelper(Context context)
    {
        // The null factory gives default cursors. DATABASE_VERSION is shared with the high-score
        // helper, so changing it affects both.
        super(context, SQLiteConstants.DATABASE_NAME, null, SQLiteConstants.DATABASE_VERSION);
    }

    // Both helpers open the same database file, so whichever opens it first creates both tables
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(SQLiteConstants.createTableQuery(TABLENAME, ALL_COLUMNS));
        db.execSQL(SQLiteConstants.createTableQuery(HighScoreSQLiteOpenHelper.TABLENAME, HighScoreSQLiteOpenHelper.ALL_COLUMNS));
    }

    /**
     * When DATABASE_VERSION rises, onUpgrade runs instead of onCreate. Being empty, it leaves
     * existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
