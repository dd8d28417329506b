/*
 * Declares the high_score table's name and columns and opens the same shared database as
 * GameResultSQLiteOpenHelper. Its columns are a subset of game_result's, with identical strings
 * for the shared fields. Its onCreate creates both tables, like the other helper but in reverse
 * order.
 */
package com.dranenix.synonymous.sqlite.databasecreation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dranenix.synonymous.sqlite.SQLiteConstants;

public class HighScoreSQLiteOpenHelper extends SQLiteOpenHelper
{
    public static final String TABLENAME = "high_score";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_DIFFICULTY= "difficulty";
    public static final String COLUMN_TIME_LIMIT = "time_limit";
    public static final String COLUMN_GRAMMAR = "grammar";
    public static final String COLUMN_LANGUAGE = "options_language";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_DATETIME_MILLIS = "datetime_millis";

    /**
     * This array is passed as-is to createTableQuery, so it decides which columns the table gets
     * and in what order.
     */
    public static final String[] ALL_COLUMNS = {
            COLUMN_ID,
            COLUMN_DIFFICULTY,
            COLUMN_TIME_LIMIT,
            COLUMN_GRAMMAR,
            COLUMN_LANGUAGE,
            COLUMN_SCORE,
            COLUMN_DATETIME_MILLIS};

    public HighScoreSQLiteOpenHelper(Context context)
    {
        super(context, SQLiteConstants.DATABASE_NAME, null, SQLiteConstants.DATABASE_VERSION);
    }

    // Both helpers open the same database file, so whichever opens it first creates both tables
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(SQLiteConstants.createTableQuery(TABLENAME, ALL_COLUMNS));
        db.execSQL(SQLiteConstants.createTableQuery(GameResultSQLiteOpenHelper.TABLENAME, GameResultSQLiteOpenHelper.ALL_COLUMNS));
    }

    /**
     * Does nothing on a version change, so a higher DATABASE_VERSION keeps the existing schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
