/*
 * Stores, deletes and lists game results in a SQLite table through an open helper, opening the
 * database for each operation and closing it afterwards. The database field holds whichever
 * connection the last open call produced, and the other methods use it. Inserting a result also
 * passes its high score to HighScoreDataSource. That step runs even when the game-result write
 * throws, and the return value reflects only the high-score outcome.
 */
package com.dranenix.synonymous.sqlite.dataaccessobject;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dranenix.synonymous.sqlite.SQLiteConstants;
import com.dranenix.synonymous.sqlite.databasecreation.GameResultSQLiteOpenHelper;
import com.dranenix.synonymous.sqlite.model.GameResult;
import com.dranenix.synonymous.sqlite.model.HighScore;

import java.util.ArrayList;
import java.util.List;

public class GameResultDataSource {
    private Context mContext;
    private SQLiteDatabase database;
    private GameResultSQLiteOpenHelper helper;

    public GameResultDataSource(Context context) {
        this.mContext = context;
        this.helper = new GameResultSQLiteOpenHelper(context);
    }

    /**
     * true asks the helper for a writable database, false for a readable one. The connection is
     * stored in the database field until close is called.
     */
    public void open(boolean openForWrite) throws SQLException {
        if (openForWrite) {
            database = helper.getWritableDatabase();
        } else {
            database = helper.getReadableDatabase();
        }
    }

    /**
     * Does nothing if open was never called or the connection is already closed.
     */
    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Returns what insertHighScore returns: true when a high-score row was inserted or raised. A
     * SQLException from the game-result insert is caught here, so the high-score step still runs.
     */
    public boolean insertGameResult(GameResult gameResult) {
        try {
            open(true);

            ContentValues contentValues = gameResult.getContentValues();
            database.insert(GameResultSQLiteOpenHelper.TABLENAME, null, contentValues);

            close();
        } catch (SQLException exception) {
        }

        HighScore highScore = gameResult.getHighScore();

        HighScoreDataSource highScoreDataSource = new HighScoreDataSource(mContext);

        return highScoreDataSource.insertHighScore(highScore);
    }

    public void deleteGameResult(GameResult gameResult) {
        try {
            open(true);

            long id = gameResult.getId();
            // The id is appended straight into the where clause, so no selection arguments are
            // passed.
            database.delete(GameResultSQLiteOpenHelper.TABLENAME, GameResultSQLiteOpenHelper.COLUMN_ID + SQLiteConstants.SQL_QUERY_EQUALS + id, null);

            close();
        } catch (SQLException exception) {
        }
    }

    /**
     * Returns every row in table order, or an empty list if a SQLException occurs; rows read
     * before the failure are discarded.
     */
    public List<GameResult> readGameResults() {
        List<GameResult> list;

        try {
            open(false);

            list = new ArrayList<>();
            String sqlQuery = SQLiteConstants.SQL_QUERY_SELECT_STAR_FROM + GameResultSQLiteOpenHelper.TABLENAME;
            Cursor cursor = database.rawQuery(sqlQuery, new String[]{});

            // On an empty table the cursor is already after last, so the loop is skipped and the
            // list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                GameResult gameResult = cursorToGameResult(cursor);
                list.add(gameResult);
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
     * Reads columns 0 to 13 by position, in constructor parameter order. This relies on SELECT *
     * returning the columns in that order.
     */
    private GameResult cursorToGameResult(Cursor cursor) {
        return new GameResult(
                cursor.getLong(0),
                cursor.getLong(1),
                cursor.getLong(2),
                cursor.getLong(3),
                cursor.getLong(4),
                cursor.getLong(5),
                cursor.getLong(6),
                cursor.getLong(7),
                cursor.getLong(8),
                cursor.getLong(9),
                cursor.getLong(10),
                cursor.getLong(11),
                cursor.getLong(12),
                cursor.getLong(13)
        );
    }
}
