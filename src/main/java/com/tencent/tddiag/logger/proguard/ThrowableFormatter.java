/*
 * Renders a Throwable's printed stack trace into a String by writing it through a PrintWriter into
 * an in-memory byte buffer, decoded with the platform default charset. If formatting fails, the
 * error goes to logcat and null is returned, and the writer is closed whenever it was created.
 */
package com.tencent.tddiag.logger.proguard;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class ThrowableFormatter {

    public static String stackTraceToString(Throwable throwable) {
        PrintWriter printWriter = null;
        String ret = null;
        try {
            ByteArrayOutputStream delegate = new ByteArrayOutputStream();
            printWriter = new PrintWriter(delegate);
            throwable.printStackTrace(printWriter);
            // The writer buffers characters, so it must be flushed before the buffer is read, or
            // the text can come out short.
            printWriter.flush();
            ret = delegate.toString();
        } catch (Throwable e) {
            Log.e("TDLog.TDLogUtils", "throwableToString fail!", e);
        } finally {
            if (printWriter != null) {
                try {
                    printWriter.close();
                } catch (Throwable e) {
                    Log.e("TDLog.TDLogUtils", "throwableToString close fail!", e);
                }
            }
        }
        return ret;
    }

}
