// Stands in for TDDiag's ErrorReporter (Tencent, not served): internal error reports, written to the log since the report server is not here.
package com.tencent.tddiag.proguard;

import android.util.Log;

import java.util.Map;

public class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();

    public void report(int code, Map<String, ?> extras) {
        Log.w("TDDiag", "error " + code + " " + extras);
    }
}
