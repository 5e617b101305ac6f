// Stands in for uCrop's UCropFragmentCallback (lucksiege fork, not served): how a crop fragment reports to its host.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
