// Stands in for XPopup's PopupPosition (li-xiaojun, not served): which side of the anchor view an attached popup goes.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
