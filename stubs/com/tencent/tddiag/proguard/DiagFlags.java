// Stands in for TDDiag's DiagFlags (Tencent, not served): whether the app is debuggable (then TDDiag rethrows its errors).
package com.tencent.tddiag.proguard;

public class DiagFlags {
    public static Boolean debuggable;
}
