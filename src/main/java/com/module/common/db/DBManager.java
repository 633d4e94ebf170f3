/*
 * Keeps each user's searched addresses in one SQLite table. insert adds a row,
 * queryHistorySearchAddress reads a user's rows newest first, and delete removes all of a user's
 * rows. Get the manager from create, which hands out one shared instance bound to the application
 * context. SQLiteOpenHelper opens the database file on first use and calls onCreate then to make
 * the table.
 */
package com.module.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.module.common.bean.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: each user's history of searched addresses, newest first.
 */
public class DBManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "tms_driver.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_HISTORY = "search_history";

    private static DBManager instance;
    private final Context mContext;

    private DBManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * One manager per application.
     */
    public static synchronized DBManager create(Context context) {
        Context appContext = context.getApplicationContext();
        // The application context is the same for the whole process, so after the first call this
        // returns the same instance. A new instance is made only if the stored context differs.
        if (instance == null || instance.mContext != appContext) {
            instance = new DBManager(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_id TEXT, address TEXT, latitude REAL, longitude REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Address> queryHistorySearchAddress(String userId) {
        List<Address> list = new ArrayList<>();
        // Rows are matched by user_id and sorted by id descending. AUTOINCREMENT ids grow with
        // each insert, so the latest search comes first. userId must not be null, because SQLite
        // rejects a null bind argument here.
        Cursor cursor = getReadableDatabase().query(TABLE_HISTORY,
                new String[]{"user_id", "address", "latitude", "longitude"},
                "user_id = ?", new String[]{userId}, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                Address address = new Address();
                address.setUserId(cursor.getString(0));
                address.setAddress(cursor.getString(1));
                address.setLatitude(cursor.getDouble(2));
                address.setLongitude(cursor.getDouble(3));
                list.add(address);
            }
        } finally {
            // Closing the cursor in finally releases it even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    public void insert(Address address) {
        ContentValues values = new ContentValues();
        values.put("user_id", address.getUserId());
        values.put("address", address.getAddress());
        values.put("latitude", address.getLatitude());
        values.put("longitude", address.getLongitude());
        // Nothing checks for an identical row first, so searching the same address twice stores it
        // twice, and it then appears twice in the history.
        getWritableDatabase().insert(TABLE_HISTORY, null, values);
    }

    public void delete(String userId) {
        // Removes every row of that user and leaves other users' history untouched.
        getWritableDatabase().delete(TABLE_HISTORY, "user_id = ?", new String[]{userId});
    }
}
