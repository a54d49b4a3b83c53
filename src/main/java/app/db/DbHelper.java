/*
 * Opens the SQLite file meltefen_ad.db at version 1 through one shared helper. On first open it
 * creates the adshow_infor table, whose rows hold a core id, a source id, a day text and an
 * integer time.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库，保存广告展示记录 (adshow_infor)
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "meltefen_ad.db";
    private static final int DB_VERSION = 1;
    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            // The helper keeps the application context, so the singleton holds no activity.
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table adshow_infor (_id integer primary key autoincrement, "
                + "coreid text, sourceid text, sameday text, time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
