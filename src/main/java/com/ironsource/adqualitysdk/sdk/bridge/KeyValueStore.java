package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

// String values under keys, kept in a table of the app's SQLite database.
final class KeyValueStore extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private final String table;

    // dbName names the database file, tableName the table of values in it.
    KeyValueStore(Context context, String dbName, String tableName) {
        super(context.getApplicationContext(), dbName, null, VERSION);
        this.table = '"' + tableName.replace("\"", "\"\"") + '"';
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (k TEXT PRIMARY KEY, v TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    synchronized void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("v", value);
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    synchronized String getString(String key) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT v FROM " + table + " WHERE k = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    // The number stored under the key, 0 when there is none.
    synchronized int getInt(String key) {
        String value = getString(key);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    // Up to size values whose keys start with the prefix, oldest write first.
    synchronized HashMap<String, String> getMap(String prefix, int size) {
        HashMap<String, String> map = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT k, v FROM " + table + " WHERE substr(k, 1, length(?)) = ? ORDER BY rowid LIMIT ?",
                new String[]{prefix, prefix, Integer.toString(size)})) {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return map;
    }

    synchronized void remove(String key) {
        getWritableDatabase().delete(table, "k = ?", new String[]{key});
    }
}
