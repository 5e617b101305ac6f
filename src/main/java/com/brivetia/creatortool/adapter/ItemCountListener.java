/*
 * Callback that reports a selected index to whoever registered it.
 */
package com.brivetia.creatortool.adapter;

public interface ItemCountListener {
    void onItemCount(int count);
}
