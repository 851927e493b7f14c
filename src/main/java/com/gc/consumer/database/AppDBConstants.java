package com.gc.consumer.database;

/**
 * Implemented by DataBaseHelper. It holds no names: DatabaseHandler and DataBaseHelper spell the
 * database, table and column names out in their SQL.
 */
public interface AppDBConstants {
}
