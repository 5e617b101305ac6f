// Stands in for TDDiag's UploadListener (Tencent, not served): progress of one log upload.
package com.tencent.tddiag.protocol;

public interface UploadListener {
    void onStart();

    void onProgress(int percent);

    void onSuccess();

    void onFail(int reason, String message);
}
