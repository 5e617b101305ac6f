/*
 * Callback that hands a chosen PickBean back to its listener.
 */
package com.brivetia.creatortool.adapter;

import com.brivetia.creatortool.bean.PickBean;

public interface ItemRemovedListener {
    void onItemRemoved(PickBean bean);
}
