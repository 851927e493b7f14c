/*
 * Opens the app's SQLite file at version 1 and defines its three tables: gensets, their service
 * requests and smart-tag requests. getDBInstance creates one static instance on its first call and
 * returns it after that, so every caller shares one helper and its connection. A version change
 * drops and recreates all tables, and truncate empties them without dropping them.
 */
package com.gc.consumer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Set lazily by getDBInstance and never cleared here, so it holds the first context passed in
     * for the life of the process.
     */
    public static DatabaseHandler databaseHelper;

    public DatabaseHandler(Context context) {
        super(context, "greaves_consumer_db", null, 1);
    }

    public static DatabaseHandler getDBInstance(Context context) {
        if (databaseHelper == null) {
            Log.e("DatabaseHelper", "create");
            databaseHelper = new DatabaseHandler(context);
        } else {
            Log.e("DatabaseHelper", "default send");
        }
        return databaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // DataBaseHelper reads rows by position, so this column order is part of its contract; ID
        // is column 0, and SMART and MANUAL_SMART hold 1 for true.
        String CREATE_TABLE_GENSET = "CREATE TABLE IF NOT EXISTS GENSETS (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DESCRIPTION TEXT,LAST_SERVICE_DATE TEXT,DEALER_STATE TEXT,"
                + "CUSTOMER_NAME TEXT,EQUIPMENT_PIN_CODE TEXT,EQUIPMENT_MOBILE TEXT,"
                + "EQUIPMENT_NO TEXT,WARRANTY_END_DATE TEXT,SMART TEXT,"
                + "MODEL TEXT,DEALER_CODE TEXT,DEALER_NAME TEXT,"
                + "DEALER_CITY TEXT,EQUIPMENT_ADDRESS TEXT,EQUIPMENT_CITY TEXT,"
                + "EQUIPMENT_STATE TEXT,GENSET_NAME TEXT,MANUAL_SMART TEXT,"
                + "EQUIPMENT_EMAIL TEXT" + ")";

        String CREATE_TABLE_REQUEST = "CREATE TABLE IF NOT EXISTS GENSET_REQUEST (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DESCRIPTION TEXT,STATUS TEXT,WARRANTY TEXT,"
                + "CALL_CATEGORY TEXT,EQUIPMENT_NO TEXT,REQUEST_NO TEXT,"
                + "CUSTOMER_NAME TEXT,CREATED_ON TEXT" + ")";

        String CREATE_TABLE_SMART_GENSET = "CREATE TABLE IF NOT EXISTS SMART_GENSET_REQUEST (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "CUST_ID TEXT,CUST_MOBILE TEXT,CUST_EQUIPMENT TEXT,"
                + "CUST_NAME TEXT,SMART_TAG TEXT," + "IS_UPLOADED TEXT" + ")";

        db.execSQL(CREATE_TABLE_GENSET);
        db.execSQL(CREATE_TABLE_REQUEST);
        db.execSQL(CREATE_TABLE_SMART_GENSET);

        Log.e("DatabaseHelper ", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String DROP_TABLE_GENSET = "DROP TABLE IF EXISTS GENSETS";
        String DROP_TABLE_REQUEST = "DROP TABLE IF EXISTS GENSET_REQUEST";
        String DROP_TABLE_SMART_GENSET = "DROP TABLE IF EXISTS SMART_GENSET_REQUEST";

        db.execSQL(DROP_TABLE_GENSET);
        db.execSQL(DROP_TABLE_REQUEST);
        db.execSQL(DROP_TABLE_SMART_GENSET);
        Log.e("DatabaseHelper ", "onUpgrade");
        onCreate(db);
    }

    /**
     * Deletes every row from all three tables, then closes the database; SQLiteOpenHelper reopens
     * it on the next getWritableDatabase call.
     */
    public void truncate() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from  GENSETS");
        db.execSQL("delete from  GENSET_REQUEST");
        db.execSQL("delete from  SMART_GENSET_REQUEST");
        db.close();
        Log.e("DatabaseHelper ", "truncate");
    }
}
