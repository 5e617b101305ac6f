// Stands in for TDDiag's UploadTask (Tencent, not served): one requested log upload, as UploadParam fills it.
package com.tencent.tddiag.upload;

import com.tencent.tddiag.protocol.UploadListener;

import java.util.List;

public class UploadTask {
    public int uploadType;
    public String label;
    public long startTimestamp;
    public long endTimestamp;
    public List<String> extraPathList;
    public String summary;
    public String extraInfo;
    public boolean isDisableAsyncRetry;
    public long sizeLimit = Long.MAX_VALUE;
    public boolean includeCache;
    public List<?> queryInfoList;
    private UploadListener listener;

    public UploadListener getListener() {
        return listener;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }
}
