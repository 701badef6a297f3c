/*
 * Callback given the server result code and the ReportInfo once each task ends.
 */
package cn.dalvotor.control.reporter.report;

/**
 * 后期上报接口
 */
public interface IReportOperation {

    void operate(int result, ReportInfo reportInfo);
}
