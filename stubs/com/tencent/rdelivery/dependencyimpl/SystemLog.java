// Stands in for RDelivery's SystemLog (Tencent Shiply, not served): the logger RDelivery and ResHub would write their diagnostics to.
package com.tencent.rdelivery.dependencyimpl;

public class SystemLog {
}
