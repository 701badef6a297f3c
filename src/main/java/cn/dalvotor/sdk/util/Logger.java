package cn.dalvotor.sdk.util;

/**
 * 平台日志, 与commonsdk共用DEBUG开关和输出: d(msg), d(msg, tag)
 */
public class Logger extends cn.dalvotor.commonsdk.util.Logger {
}
