package com.brivetia.navcomponent.popup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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
    void show(Function1<? super Boolean, Unit> callback);
    
    /**
     * 设置弹窗监听器
     * @param listener 监听器
     */
    void setListener(Function0<Unit> listener);

}
