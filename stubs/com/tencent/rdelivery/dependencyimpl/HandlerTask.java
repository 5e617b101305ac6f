// Stands in for RDelivery's HandlerTask (Tencent Shiply, not served): the task runner RDelivery would schedule its refreshes on.
package com.tencent.rdelivery.dependencyimpl;

public class HandlerTask {
}
