// Stands in for Bugly (Tencent crash reporting, not served): uncaught and reported exceptions are written as reports to <filesDir>/bugly/, with the app's extra message and data.
package com.tencent.bugly.library;

import android.content.Context;
import android.util.Log;

import com.tencent.feedback.eup.CrashHandleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Reports stay on the device and are never uploaded, whatever upload flag handleCatchException is
 * given, while Bugly itself sends them to its server. Only Java exceptions are caught, so every
 * hook call passes isNativeCrashed false, whereas Bugly also catches native crashes. Until init
 * sets reportDir, write drops every report.
 */
public class Bugly {
    private static File reportDir;
    private static BuglyBuilder builder;

    public static void init(Context context, BuglyBuilder buglyBuilder) {
        builder = buglyBuilder;
        reportDir = new File(context.getFilesDir(), "bugly");
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            record(thread, throwable, "crash", null, null);
            if (previous != null) previous.uncaughtException(thread, throwable);
        });
    }

    public static void handleCatchException(Thread thread, Throwable throwable, String msg, byte[] extraData, boolean upload) {
        record(thread, throwable, "caught", msg, extraData);
    }

    public static void postException(int category, String errorType, String errorMsg, String stack, Map<String, String> extraInfo) {
        write("exception", "category: " + category + "\ntype: " + errorType + "\nmessage: " + errorMsg
                + "\nextra: " + extraInfo + "\n\n" + stack, null);
    }

    private static void record(Thread thread, Throwable throwable, String type, String msg, byte[] extraData) {
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        long time = System.currentTimeMillis();
        String crashType = throwable.getClass().getName();
        CrashHandleListener listener = builder == null ? null : builder.crashHandleListener;
        String extraMessage = null;
        byte[] data = extraData;
        if (listener != null) {
            // A failing hook must not stop the report.
            try {
                listener.onCrashHandleStart(false, crashType);
            } catch (Throwable ignored) {
            }
            try {
                extraMessage = listener.getCrashExtraMessage(false, crashType, "", stack.toString(), 0, time);
                if (data == null) data = listener.getCrashExtraData(false, crashType, "", stack.toString(), 0, time);
                listener.onCrashSaving(false, crashType, String.valueOf(throwable.getMessage()), "", stack.toString(), 0, time,
                        null, null, null, null);
            } catch (Throwable e) {
                Log.w("Bugly", "crash hook failed", e);
            }
        }
        write(type, "thread: " + thread.getName() + "\nuser: " + (builder == null ? "" : builder.userId)
                + "\nmessage: " + (msg != null ? msg : throwable.getMessage())
                + (extraMessage != null ? "\nextra: " + extraMessage : "") + "\n\n" + stack, data);
        if (listener != null) {
            try {
                listener.onCrashHandleEnd(false);
            } catch (Throwable ignored) {
            }
        }
    }

    private static void write(String type, String report, byte[] extraData) {
        if (reportDir == null) return;
        reportDir.mkdirs();
        String name = type + "_" + System.currentTimeMillis();
        try (FileOutputStream out = new FileOutputStream(new File(reportDir, name + ".txt"))) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
            if (extraData != null && extraData.length > 0) {
                try (FileOutputStream extra = new FileOutputStream(new File(reportDir, name + ".extra"))) {
                    extra.write(extraData);
                }
            }
        } catch (IOException e) {
            Log.e("Bugly", "report not written", e);
        }
    }
}
