package com.callara.ggscriptgenerator.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the saved scripts' history in SQLite.
 */
public final class ScriptHistoryHelper extends SQLiteOpenHelper {
    private static final String TABLE = "history";
    private static final String[] FLAGS = {"is_multi_choice", "has_md5", "has_file_name", "has_package_check",
            "has_expiry", "has_welcome", "has_anti_decompile"};

    public ScriptHistoryHelper(Context context) {
        super(context, "script_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, file_name TEXT NOT NULL, created_at INTEGER NOT NULL, menu_count INTEGER NOT NULL");
        for (String flag : FLAGS) {
            sql.append(", ").append(flag).append(" INTEGER NOT NULL DEFAULT 0");
        }
        db.execSQL(sql.append(')').toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long add(ScriptHistoryItem item) {
        ContentValues values = new ContentValues();
        values.put("file_name", item.fileName);
        values.put("created_at", item.createdAt);
        values.put("menu_count", item.menuCount);
        boolean[] flags = {item.isMultiChoice, item.hasMd5, item.hasFileName, item.hasPackageCheck,
                item.hasExpiry, item.hasWelcome, item.hasAntiDecompile};
        for (int i = 0; i < FLAGS.length; i++) {
            values.put(FLAGS[i], flags[i] ? 1 : 0);
        }
        item.id = getWritableDatabase().insert(TABLE, null, values);
        return item.id;
    }

    /**
     * Hands the entries, newest first, to the callback.
     */
    public void getHistory(ScriptHistoryRepository.Callback callback) {
        callback.onResult(query(null, null));
    }

    public ScriptHistoryItem getById(long id) {
        List<ScriptHistoryItem> items = query("id = ?", new String[]{String.valueOf(id)});
        return items.isEmpty() ? null : items.get(0);
    }

    public void delete(ScriptHistoryItem item) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(item.id)});
    }

    private List<ScriptHistoryItem> query(String selection, String[] args) {
        List<ScriptHistoryItem> items = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, "created_at DESC, id DESC")) {
            while (c.moveToNext()) {
                ScriptHistoryItem item = new ScriptHistoryItem();
                item.id = c.getLong(c.getColumnIndexOrThrow("id"));
                item.fileName = c.getString(c.getColumnIndexOrThrow("file_name"));
                item.createdAt = c.getLong(c.getColumnIndexOrThrow("created_at"));
                item.menuCount = c.getInt(c.getColumnIndexOrThrow("menu_count"));
                item.isMultiChoice = c.getInt(c.getColumnIndexOrThrow(FLAGS[0])) == 1;
                item.hasMd5 = c.getInt(c.getColumnIndexOrThrow(FLAGS[1])) == 1;
                item.hasFileName = c.getInt(c.getColumnIndexOrThrow(FLAGS[2])) == 1;
                item.hasPackageCheck = c.getInt(c.getColumnIndexOrThrow(FLAGS[3])) == 1;
                item.hasExpiry = c.getInt(c.getColumnIndexOrThrow(FLAGS[4])) == 1;
                item.hasWelcome = c.getInt(c.getColumnIndexOrThrow(FLAGS[5])) == 1;
                item.hasAntiDecompile = c.getInt(c.getColumnIndexOrThrow(FLAGS[6])) == 1;
                items.add(item);
            }
        }
        return items;
    }
}
