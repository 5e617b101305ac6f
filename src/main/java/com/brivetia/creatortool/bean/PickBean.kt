/*
 * Sealed Parcelable base whose subtypes wrap either a picked image or a subject element.
 */
package com.brivetia.creatortool.bean

import android.os.Parcelable

sealed class PickBean : Parcelable
