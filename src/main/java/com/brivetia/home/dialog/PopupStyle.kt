package com.brivetia.home.dialog

/** The two faces of the welcome popup: the sign-up gift on a first login, and the day's credit. */
enum class PopupStyle { FIRST_WELCOME, DAILY_TASK }
