/*
 * Exposes the app's R.dimen IDs as mutable public static ints that are copied from R when the
 * class is initialized.
 */
package com.brivetia.templatetool;

import com.brivetia.R;

public abstract class DimenIds {
    public static int button_horizontal_padding = R.dimen.button_horizontal_padding;
    public static int cardview_radius = R.dimen.cardview_radius;
    public static int horizontal_margin = R.dimen.horizontal_margin;
    public static int item_margin = R.dimen.item_margin;
    public static int tips_img_size = R.dimen.tips_img_size;
    public static int top_step_height = R.dimen.top_step_height;
}
