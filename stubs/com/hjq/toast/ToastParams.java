// Stands in for Toaster's ToastParams (getActivity, not served): the text of one toast and, optionally, its own style.
package com.hjq.toast;

import com.hjq.toast.style.CustomToastStyle;

public class ToastParams {
    public CharSequence text;
    public CustomToastStyle style;
}
