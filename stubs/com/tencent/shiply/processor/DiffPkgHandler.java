// Stands in for Shiply's DiffPkgHandler (Tencent, not served): would rebuild a full APK from a diff package.
package com.tencent.shiply.processor;

public class DiffPkgHandler {
}
