/*
 * Opens the SQLite database go_data.db at version 1 and, when the file is first created, builds
 * one table, base_data. That table caches report entries with a code, a message, stack text, a
 * user id and an extend value, keyed by an autoincrement _id.
 */
package cn.dalvotor.control.reporter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.dalvotor.commonsdk.futils.FLogger;

public class DbHelper extends SQLiteOpenHelper {

    /** 数据库名字 */
    private static final String DATABASE_NAME = "go_data.db";
    /** 数据库版本 */
    private static final int DATABASE_VERSION = 1;

    /** 基础数据表 */
    public static final String TABLE_BASE_DATA = "base_data"; // 表名


    /**
     * Uses the fixed name and version; SQLiteOpenHelper opens the file lazily, so onCreate runs on
     * the first database request, not here.
     */
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Lets callers choose another file name, cursor factory or version; the same table is created
     * in whichever file opens.
     */
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        FLogger.d("dalvotor_report", "数据库创建...");
        /**
         *  基础数据表 (缓存接口报错信息)
         *
         * id : 自增长id
         * code : 错误代码
         * msg : 错误消息
         * exception : 错误堆栈
         * user_id : 玩家id,如果没登陆为空
         * extend : 扩享字段
         */
        final String baseDataSql = "CREATE TABLE  IF NOT EXISTS " + TABLE_BASE_DATA + " " + "(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", code INTEGER, msg VARCHAR, exception VARCHAR, " +
                " user_id VARCHAR, " +
                " extend VARCHAR ) ";
        // IF NOT EXISTS turns a repeated run into a no-op rather than an SQL error.
        db.execSQL(baseDataSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
