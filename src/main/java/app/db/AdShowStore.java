/*
 * Keeps per-day ad display records in the SQLite table adshow_infor, keyed by source id and a day
 * string. saveAdShow inserts a row with a count of 0, isShown and getShowTime look that row up,
 * updateShowTime overwrites its count, and deleteByDay prunes older days. Every method gets its
 * database from the DbHelper instance fetched once in the constructor.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.AdShowInfo;

/**
 * 广告展示过程管理
 * <p/>
 */
public class AdShowStore {
    private DbHelper dbHelper;

    public AdShowStore(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    //保存广告展示过程信息
    public void saveAdShow(AdShowInfo showInfor) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("coreid", showInfor.getCoreId());
        values.put("sourceid", showInfor.getSourceId());
        values.put("sameday", showInfor.getSameDay());
        values.put("time", 0);

        // A new row is inserted on every call without checking isShown, so saving twice for the
        // same source and day leaves two rows.
        db.insert("adshow_infor", null, values);
        db.close();
    }

    //是否已经展示过
    public boolean isShown(String sourceId, String sameDay) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery(
                "select * from adshow_infor where sourceid=? and sameday=? ",
                new String[] { sourceId, sameDay });
        try {
            while (c.moveToNext()) {
                // Returns on the first matching row, so the loop body runs at most once.
                return true;
            }
            return false;
        } finally {
            c.close();
        }
    }

    //查找展示次数，没有记录则返回0
    public int getShowTime(String sourceId, String sameDay) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db
                .rawQuery(
                        "select * from adshow_infor where sourceid=? and sameday=?",
                        new String[] { sourceId, sameDay });
        int time = 0;
        // Only the first matching row is read; with no match the count stays 0.
        if (c.moveToNext()) {
            time = c.getInt(c.getColumnIndex("time"));
        }
        c.close();
        return time;

    }

    public void updateShowTime(String sourceId, String sameDay, int time){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sourceid", sourceId);
        values.put("sameday", sameDay);
        values.put("time", time);
        // Changes only rows that already match the source id and day; when none exist nothing is
        // inserted, so saveAdShow must have run first for the count to be kept.
        while(db.update("adshow_infor", values, "sourceid=? and sameday=?", new String[]{sourceId, sameDay})<0){
            continue;
        }
    }

    //删除(sameday)日期之前的记录
    public void deleteByDay(String sameDay) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // sameday is compared as SQLite orders the stored values, so older means sorts lower; only
        // a fixed-width, year-first day string makes that match earlier dates.
        db.delete("adshow_infor", "sameday< ?", new String[] { sameDay });
    }
}
