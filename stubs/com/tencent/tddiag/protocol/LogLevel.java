// Stands in for TDDiag's LogLevel (Tencent, not served): marks an int as a log level (1 verbose .. 7).
package com.tencent.tddiag.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {
}
