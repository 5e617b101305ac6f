// Stands in for Shiply's ZipDataBasePkgFile (Tencent, not served): would supply the installed APK as the base of a diff upgrade.
package com.tencent.shiply.processor;

public class ZipDataBasePkgFile {
}
