/*
 * Keeps one shared instance that saves report entries to base_data, reads them all back, and
 * deletes them one at a time by _id. init must run before the first getInstance, because the
 * constructor builds DbHelper from the static context. Each data method is synchronized on that
 * instance and opens and closes the database itself, so calls from several threads run one after
 * another. Exceptions are logged and swallowed.
 */
package cn.dalvotor.control.reporter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.control.reporter.report.ReportInfo;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    /**
     * volatile so that a thread seeing a non-null value outside the lock also sees a fully built
     * object.
     */
    private static volatile DbUtils instance;
    private DbHelper helper;
    /**
     * Holds the application context, not the caller's, so the static field does not keep a
     * short-lived component alive.
     */
    private static Context mContext;

    private DbUtils(){
        if(helper == null){
            helper = new DbHelper(mContext);
        }
    }

    public static void init(Context context){
        mContext = context.getApplicationContext();
    }

    public static DbUtils getInstance(){
        // The outer test skips the lock once built; the inner test stops two threads that both saw
        // null from each creating an instance.
        if(instance == null){
            synchronized (DbUtils.class){
                if(instance == null){
                    instance = new DbUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Copies five fields into a row; _id is left out so SQLite assigns the next autoincrement
     * value.
     */
    public synchronized void insertReportData(ReportInfo data){
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("user_id", data.getUser_id());
            cv.put("code", data.getCode());
            cv.put("msg", data.getMsg());
            cv.put("exception", data.getException());
            cv.put("extend", data.getExtend());
            FLogger.i("dalvotor_report", "DbUtils  -> " + "上报信息失败  存入数据库 " + cv.toString());
            db.insert(DbHelper.TABLE_BASE_DATA, null, cv);
            // The database is closed after every insert, and the helper reopens it on the next
            // call.
            db.close();
        }catch (Exception e){
            FLogger.Ex("dalvotor_report", e);
        }

    }


    /**
     * Returns every row in query order, or null when the table is empty or reading fails, never an
     * empty list.
     */
    public synchronized List<ReportInfo> queryReportInfo(){
        List<ReportInfo> list = null;
        try {

            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.query(DbHelper.TABLE_BASE_DATA, null, null, null, null, null, null);
            if(cursor.moveToFirst()){
                list = new ArrayList<ReportInfo>();
                do{
                    ReportInfo info = new ReportInfo();
                    // _id is read as text and then parsed, so "7" becomes 7.
                    info.set_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("_id"))));
                    info.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                    info.setException(cursor.getString(cursor.getColumnIndex("exception")));
                    info.setExtend(cursor.getString(cursor.getColumnIndex("extend")));
                    info.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
                    info.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));

                    list.add(info);

                }while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            FLogger.w("dalvotor_report", "DbUtils  -> " + "queryReportInfo:" + (list == null?0:list.size()));
        }catch (Exception e){
            FLogger.Ex("dalvotor_report", e);
            // Drops any partly filled list so that a failure also yields null.
            list = null;
        }
        return list;
    }

    /**
     * Removes the row whose _id equals id; an unknown id deletes nothing, and the id is bound as
     * text.
     */
    public synchronized void delete(String tableName, int id){
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(tableName, "_id=?", new String[]{"" + id});
            db.close();

            FLogger.e("dalvotor_report", "DbUtils  -> " + "delete:" + tableName + " id:" + id);
        }catch (Exception e){
            FLogger.Ex("dalvotor_report", e);
        }
    }

}
