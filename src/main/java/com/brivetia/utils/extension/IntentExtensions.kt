/*
 * Builds Intents whose extras come from name/value pairs, and starts Activities with them.
 * startActivityWithParams passes its varargs to createIntent. createIntent makes an explicit
 * Intent for the target class and calls putExtras only when there is at least one pair, so an
 * empty array yields an Intent with no extras. putExtras chooses an Intent.putExtra overload for
 * each value by its runtime type, and a value of any unlisted type is skipped without error.
 */
package com.brivetia.utils.extension

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * 创建带参数的Intent
 * @param context 上下文
 * @param clazz 目标类
 * @param params 参数对数组
 * @return 创建好的Intent
 */
fun createIntent(
    context: Context,
    clazz: Class<*>,
    params: Array<out Pair<String, Any?>>
): Intent {
    val intent = Intent(context, clazz)
    if (params.isNotEmpty()) putExtras(intent, params)
    return intent
}

/**
 * 跳转到指定Activity并传递参数
 * @param context 上下文
 * @param activity 目标Activity类
 * @param params 参数对数组
 */
fun startActivityWithParams(context: Context, activity: Class<*>, vararg params: Pair<String, Any?>) {
    context.startActivity(createIntent(context, activity, params))
}

/**
 * 把参数对逐个写入Intent
 * @param intent 目标Intent
 * @param params 参数对数组
 */
fun putExtras(intent: Intent, params: Array<out Pair<String, Any?>>) {
    for (param in params) {
        val name = param.first
        val value = param.second
        // Branches are tested top to bottom, so a String takes the CharSequence branch, and a
        // value that is both Serializable and Parcelable is stored as Serializable.
        when (value) {
            // A null value still writes the key; the cast selects the Serializable overload so the
            // call is not ambiguous.
            null -> intent.putExtra(name, null as Serializable?)
            is Int -> intent.putExtra(name, value)
            is Long -> intent.putExtra(name, value)
            is CharSequence -> intent.putExtra(name, value)
            is String -> intent.putExtra(name, value)
            is Float -> intent.putExtra(name, value)
            is Double -> intent.putExtra(name, value)
            is Char -> intent.putExtra(name, value)
            is Short -> intent.putExtra(name, value)
            is Boolean -> intent.putExtra(name, value)
            is Serializable -> intent.putExtra(name, value)
            is Bundle -> intent.putExtra(name, value)
            is Parcelable -> intent.putExtra(name, value)
            is Array<*> -> {
                // Object arrays are sorted by their element class: arrays of CharSequence, String
                // or Parcelable elements are stored as Serializable, and arrays of any other
                // element type are dropped.
                val componentType = value.javaClass.componentType
                when {
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        intent.putExtra(name, value as Serializable)
                    }
                    String::class.java.isAssignableFrom(componentType) -> {
                        intent.putExtra(name, value as Serializable)
                    }
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        intent.putExtra(name, value as Serializable)
                    }
                }
            }
            is IntArray -> intent.putExtra(name, value)
            is LongArray -> intent.putExtra(name, value)
            is FloatArray -> intent.putExtra(name, value)
            is DoubleArray -> intent.putExtra(name, value)
            is CharArray -> intent.putExtra(name, value)
            is ShortArray -> intent.putExtra(name, value)
            is BooleanArray -> intent.putExtra(name, value)
        }
    }
}
