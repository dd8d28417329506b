/*
 * Holds the database name and version and SQL fragments that callers join with table and column
 * names to build query strings.
 */
package com.dranenix.synonymous.sqlite;

public class SQLiteConstants {
    private SQLiteConstants() {}
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "com_dranenix_synonymous_sqlite_database.db";
    public static final String SQL_QUERY_SELECT_STAR_FROM = "SELECT * FROM ";
    public static final String SQL_QUERY_WHERE = " WHERE ";
    public static final String SQL_QUERY_EQUALS = " = ";
    public static final String SQL_QUERY_AND = " AND ";

    // The first column is the row id, every other one holds an integer
    public static String createTableQuery(String tableName, String[] allColumns) {
        // allColumns needs at least one entry, or indexing [0] throws. For example, ("t",
        // {"id","a"}) gives "CREATE TABLE t (id INTEGER PRIMARY KEY AUTOINCREMENT, a INTEGER)".
        String query = "CREATE TABLE " + tableName + " (" + allColumns[0] + " INTEGER PRIMARY KEY AUTOINCREMENT";
        for (int i = 1; i < allColumns.length; i++) {
            query += ", " + allColumns[i] + " INTEGER";
        }
        return query + ")";
    }
}
