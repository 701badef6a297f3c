package cn.dalvotor.control.reporter.report;

import android.util.Log;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;

/**
 * 上报信息
 * 
 */
public class ReportInfo {

    private int _id;// 本地数据库id
    private int code;// 上报码
    private String msg;
    private String exception;// 异常堆栈
    private String extend;// 附加信息
    /**
     * Read once when the object is built, so a later login or logout does not change this report.
     */
    private String user_id = CommonBackLoginInfo.getInstance().userId;// 玩家id,如果没登陆为空

    public ReportInfo() {
    }

    public ReportInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ReportInfo(int code, String msg, Exception e, String extend) {
        // Delegates, so code and msg are set the same way in both constructors.
        this(code, msg);
        // Log.getStackTraceString returns an empty string for a null exception.
        this.exception = Log.getStackTraceString(e);
        this.extend = extend;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
