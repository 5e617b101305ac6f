/*
 * Turns a ViduException into a toast, choosing the text from its code.
 */
@file:JvmName("ViduExceptionKt")

package com.brivetia.creatortool.bean

import com.brivetia.utils.ToastUtils

fun ViduException.showToast(){
    when (code) {
        ViduExceptionCode.NET_ERROR -> {
            ToastUtils.helper.showResource(com.brivetia.creatortool.R.string.c_net_err)
        }
        ViduExceptionCode.SERVER_ERROR ->{
            // A server error shows its resource id first, then its raw message, and the generic
            // server-error text only when both are null.
            if (messageResId !=null){
                ToastUtils.helper.showResource(messageResId)
            }else{
                if (message == null)
                    ToastUtils.helper.showResource(com.brivetia.creatortool.R.string.c_net_server_err)
                else
                    ToastUtils.helper.showText(message)
            }
        }
        else ->{
            // Every other code gets that same generic server-error text.
            ToastUtils.helper.showResource(com.brivetia.creatortool.R.string.c_net_server_err)
        }
    }
}
