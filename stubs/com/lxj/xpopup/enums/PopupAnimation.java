// Stands in for XPopup's PopupAnimation (li-xiaojun, not served): the stand-in shows and hides popups without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
