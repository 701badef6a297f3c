/*
 * Runnable that sends one ReportInfo to ApiConfig.monitorErrorUrl and reports the outcome. run
 * puts the info's fields into params, and postReportApi adds the device header and encrypts them.
 * It reads the integer "code" from the JSON reply and passes that code and the info to the
 * operation callback in every case.
 */
package cn.dalvotor.control.reporter.report;

import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.control.ApiConfig;
import cn.dalvotor.control.reporter.http.DalvotorApiUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上报任务
 * 
 */
public class ReportTask implements Runnable {

    private ReportInfo info;
    private IReportOperation operation;
    /**
     * Stays -1 when the request, the JSON parse or the "code" read fails, so the callback sees a
     * failure.
     */
    private int resultCode = -1;

    public ReportTask(ReportInfo info, IReportOperation operation) {
        this.info = info;
        this.operation = operation;
    }

    @Override
    public void run() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_id", info.getUser_id());
            params.put("code", info.getCode() + "");
            params.put("msg", info.getMsg());
            params.put("exception", info.getException());
            params.put("extend", info.getExtend());

            String result = DalvotorApiUtil.postReportApi(ApiConfig.monitorErrorUrl, params);
            FLogger.i(CommonReporter.TAG, "result=" + result);
            // An empty reply, which postReportApi returns on error, cannot be parsed as JSON and
            // ends in the catch.
            JSONObject object = new JSONObject(result);
            resultCode = object.getInt("code");
        } catch (Exception e) {
            FLogger.Ex(CommonReporter.TAG, e);
        } finally {
            // Runs even after an exception, so each run hands its info back exactly once for
            // deletion or re-storage.
            operation.operate(resultCode, info);
        }
    }

}
