// Stands in for ResHub's TargetType (Tencent Shiply, not served): the kind of app resources are published for.
package com.tencent.rdelivery.reshub.api;

public enum TargetType {
    AndroidApp
}
