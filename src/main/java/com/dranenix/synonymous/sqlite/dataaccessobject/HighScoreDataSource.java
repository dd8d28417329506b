/*
 * Keeps a best score for each combination of difficulty, time limit, grammar and language in a
 * SQLite table. insertHighScore first looks up the stored row for the combination through
 * readHighScore, then inserts a new row, replaces the old one or leaves it, and reports whether
 * the table changed. Each operation opens and closes its own connection and catches SQLException,
 * so callers get false, null or an empty list instead of an exception. Options are stored and
 * matched by enum ordinal, so stored rows depend on the order of the enum constants.
 */
package com.dranenix.synonymous.sqlite.dataaccessobject;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dranenix.synonymous.model.OptionsDifficulty;
import com.dranenix.synonymous.model.OptionsGrammar;
import com.dranenix.synonymous.model.OptionsLanguage;
import com.dranenix.synonymous.model.OptionsTimeLimit;
import com.dranenix.synonymous.sqlite.SQLiteConstants;
import com.dranenix.synonymous.sqlite.databasecreation.HighScoreSQLiteOpenHelper;
import com.dranenix.synonymous.sqlite.model.HighScore;

import java.util.ArrayList;
import java.util.List;

public class HighScoreDataSource {
    private Context mContext;
    private SQLiteDatabase database;
    private HighScoreSQLiteOpenHelper helper;

    public HighScoreDataSource(Context context) {
        this.mContext = context;
        this.helper = new HighScoreSQLiteOpenHelper(context);
    }

    /**
     * true requests a writable database, false a readable one; the other methods use the stored
     * connection until close.
     */
    public void open(boolean openForWrite) throws SQLException {
        if (openForWrite) {
            database = helper.getWritableDatabase();
        } else {
            database = helper.getReadableDatabase();
        }
    }

    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * readHighScore opens and closes its own read connection before the write connection is opened
     * here. Returns true on insert or update, and false when the new score is not strictly greater
     * or a SQLException occurs. Example: stored 40, new 40 gives false; new 41 updates the row and
     * gives true.
     */
    public boolean insertHighScore(HighScore highScore){
        HighScore existingHighScore = readHighScore(
                highScore.getDifficulty(),
                highScore.getTimeLimit(),
                highScore.getGrammar(),
                highScore.getLanguage()
        );

        try {
            open(true);

            ContentValues contentValues = highScore.getContentValues();

            // A null lookup also results from two or more matching rows or a failed read, and in
            // those cases a further row is inserted.
            if (existingHighScore == null) {
                database.insert(HighScoreSQLiteOpenHelper.TABLENAME, null, contentValues);
                close();
                return true;
            } else if (highScore.getScore() > existingHighScore.getScore()) {
                // Targets the existing row by its id, passed as a bound argument. The new score's
                // content values overwrite its columns.
                String whereClause = HighScoreSQLiteOpenHelper.COLUMN_ID + " LIKE ?";
                String[] whereClauseArguments = { String.valueOf(existingHighScore.getId()) };
                database.update(HighScoreSQLiteOpenHelper.TABLENAME, contentValues, whereClause, whereClauseArguments);
                close();
                return true;
            } else {
                close();
            }
        } catch (SQLException exception) {
        }

        return false;
    }

    public void deleteHighScore(HighScore highScore) {
        try {
            open(true);

            long id = highScore.getId();
            // The id is concatenated into the where clause rather than bound.
            database.delete(HighScoreSQLiteOpenHelper.TABLENAME, HighScoreSQLiteOpenHelper.COLUMN_ID + SQLiteConstants.SQL_QUERY_EQUALS + id, null);

            close();
        } catch (SQLException exception) {
        }
    }

    /**
     * Returns every stored row, or an empty list if a SQLException occurs.
     */
    public List<HighScore> readHighScores() {
        List<HighScore> list;

        try {
            open(false);

            list = new ArrayList<>();
            String sqlQuery = SQLiteConstants.SQL_QUERY_SELECT_STAR_FROM + HighScoreSQLiteOpenHelper.TABLENAME;
            Cursor cursor = database.rawQuery(sqlQuery, new String[]{});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                HighScore highScore = cursorToHighScore(cursor);
                list.add(highScore);
                cursor.moveToNext();
            }

            cursor.close();

            close();
        } catch (SQLException e) {
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * Builds a WHERE clause that matches all four option columns against their enum ordinals.
     * Returns the row only when exactly one matches; no match, several matches or a SQLException
     * all give null.
     */
    public HighScore readHighScore(OptionsDifficulty difficulty, OptionsTimeLimit timeLimit, OptionsGrammar grammar, OptionsLanguage language) {
        HighScore highScore = null;
        try {
            open(false);

            List<HighScore> list = new ArrayList<>();

            String sqlQuery = SQLiteConstants.SQL_QUERY_SELECT_STAR_FROM + HighScoreSQLiteOpenHelper.TABLENAME
                    + SQLiteConstants.SQL_QUERY_WHERE + HighScoreSQLiteOpenHelper.COLUMN_DIFFICULTY + SQLiteConstants.SQL_QUERY_EQUALS
                    + Integer.toString(difficulty.ordinal())
                    + SQLiteConstants.SQL_QUERY_AND + HighScoreSQLiteOpenHelper.COLUMN_TIME_LIMIT + SQLiteConstants.SQL_QUERY_EQUALS
                    + Integer.toString(timeLimit.ordinal())
                    + SQLiteConstants.SQL_QUERY_AND + HighScoreSQLiteOpenHelper.COLUMN_GRAMMAR + SQLiteConstants.SQL_QUERY_EQUALS
                    + Integer.toString(grammar.ordinal())
                    + SQLiteConstants.SQL_QUERY_AND + HighScoreSQLiteOpenHelper.COLUMN_LANGUAGE + SQLiteConstants.SQL_QUERY_EQUALS
                    + Integer.toString(language.ordinal());

            Cursor cursor = database.rawQuery(sqlQuery, new String[]{});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                HighScore newHighScore = cursorToHighScore(cursor);
                list.add(newHighScore);
                cursor.moveToNext();
            }

            cursor.close();

            close();

            // With two or more rows for the same options, none is returned, and the caller sees
            // null.
            if (list.size() == 1) {
                highScore = list.get(0);
            }
        } catch (SQLException e) { }

        return highScore;
    }

    /**
     * Maps columns 0 to 6 by position, in constructor parameter order, so this depends on SELECT *
     * returning the columns in that order.
     */
    private HighScore cursorToHighScore(Cursor cursor) {
        return new HighScore(
                cursor.getLong(0),
                cursor.getLong(1),
                cursor.getLong(2),
                cursor.getLong(3),
                cursor.getLong(4),
                cursor.getLong(5),
                cursor.getLong(6)
        );
    }
}
