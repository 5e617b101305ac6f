/*
 * Receives a BasePopupView; FeedActionListener.onContentClicked takes one as its callback.
 */
package com.brivetia.feed.base;

import com.lxj.xpopup.core.BasePopupView;

public interface PopupViewListener {
    void onPopupCreated(BasePopupView popupView);
}
