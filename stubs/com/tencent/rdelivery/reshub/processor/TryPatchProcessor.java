// Stands in for ResHub's TryPatchProcessor (Tencent Shiply, not served): the step that would apply a downloaded diff patch.
package com.tencent.rdelivery.reshub.processor;

public class TryPatchProcessor {
}
