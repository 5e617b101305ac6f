/*
 * Static logging helpers that format a tag and message as [tag][msg], append a stack trace for
 * errors and pass the line to printLine; every level formats the same way, so levels differ only
 * by method name.
 */
package util.common;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class Logger {
    public static void printLine(String line) {
        // 日志输出为空实现
    }

    public static String formatMessage(String tag, String msg) {
        // A null tag or message becomes an empty string, so formatMessage(null, null) yields
        // "[][]".
        String t = tag == null ? "" : tag;
        String m = msg == null ? "" : msg;
        return String.format("[%s][%s]", t, m);
    }

    public static void logDebug(String tag, String msg) {
        printLine(formatMessage(tag, msg));
    }

    public static void logInfo(String tag, String msg) {
        printLine(formatMessage(tag, msg));
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        printLine(formatMessage(tag, msg) + " " + stackTraceOf(throwable));
    }


    public static void logThrowable(Throwable throwable) {
        // Null is ignored, and any failure while rendering or printing the trace is swallowed so
        // this method never throws.
        if (throwable == null) return;
        try {
            printLine(stackTraceOf(throwable));
        } catch (Throwable ignored) {
        }
    }

    public static String stackTraceOf(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }

    public static void logWarn(String tag, String msg) {
        printLine(formatMessage(tag, msg));
    }

    public static void logVerbose(String tag, String msg) {
        printLine(formatMessage(tag, msg));
    }
}
