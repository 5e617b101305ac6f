/*
 * Checks text against an email pattern and against a phone pattern of 1 followed by ten digits;
 * null or empty input never matches.
 */
package com.brivetia.utils

import java.util.regex.Pattern

object Validator {
    const val REGEX_EMAIL =
        "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9._%+-]+\\.[a-zA-Z0-9._%+-]+$"
    const val REGEX_PHONE = "^[1]\\d{10}$"

    fun isEmail(value: CharSequence?): Boolean {
        return matches(REGEX_EMAIL, value)
    }

    fun isPhone(value: CharSequence?): Boolean {
        return matches(REGEX_PHONE, value)
    }

    fun matches(regex: String, value: CharSequence?): Boolean {
        return !value.isNullOrEmpty() && Pattern.matches(regex, value)
    }

}
