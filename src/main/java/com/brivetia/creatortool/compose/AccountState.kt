/*
 * Models an account as pending, available with its details, or unavailable.
 */
package com.brivetia.creatortool.compose

sealed class AccountState {
    object Pending : AccountState()
    data class Available(val name: String, val url: String, val avatar: String?) : AccountState()
    object Unavailable : AccountState()
}
