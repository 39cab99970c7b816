// Stand-in for the SDK's database service: the history accounts in an SQLite table of the app's
// storage, each account kept as JSON beside its userId and login time.
package com.bytedance.ttgame.module.database.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DatabaseServiceImpl extends SQLiteOpenHelper implements IDatabaseService, UserInfoDao {

    private static final Gson GSON = new Gson();
    private static final Executor IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "gsdk-database");
        thread.setDaemon(true);
        return thread;
    });

    public DatabaseServiceImpl(Context context) {
        super(context, "gsdk_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // seq orders two saves of the same millisecond; a replace gives the row a new seq.
        db.execSQL("CREATE TABLE history (seq INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER UNIQUE, "
                + "login_time INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public UserInfoDao getUserInfoDao() {
        return this;
    }

    @Override
    public LiveData<List<UserInfoData>> getHistoryAccount() {
        return new LiveData<List<UserInfoData>>() {
            @Override
            protected void onActive() {
                IO.execute(() -> postValue(loadHistory()));
            }
        };
    }

    private List<UserInfoData> loadHistory() {
        List<UserInfoData> accounts = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT json FROM history ORDER BY login_time DESC, seq DESC", null)) {
            while (cursor.moveToNext()) {
                accounts.add(GSON.fromJson(cursor.getString(0), UserInfoData.class));
            }
        }
        return accounts;
    }

    @Override
    public void saveAccount(UserInfoData userInfo) {
        ContentValues values = new ContentValues();
        values.put("user_id", userInfo.userId);
        values.put("login_time", userInfo.loginTime);
        values.put("json", GSON.toJson(userInfo));
        getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public int deleteAccount(UserInfoData userInfo) {
        return getWritableDatabase().delete("history", "user_id = ?", new String[]{String.valueOf(userInfo.userId)});
    }
}
