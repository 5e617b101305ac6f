package com.brivetia.navcomponent.popup;

import callback.ValueCallback;
import app.callback.VoidCallback;

import android.content.Context;

/**
 * 通用弹窗接口
 */
public interface PopupDelegate {
    
    /**
     * 检查是否符合显示条件
     * @param activity 当前Activity
     * @return 是否应该显示弹窗
     */
    boolean canShow(Context activity);
    
    /**
     * 显示弹窗
     * @param callback 回调接口
     */
    void show(ValueCallback callback);
    
    /**
     * 设置弹窗监听器
     * @param listener 监听器
     */
    void setListener(VoidCallback listener);

}
