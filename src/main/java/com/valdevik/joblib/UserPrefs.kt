/*
 * Holds user fields as Preference delegates, each given a key and a default; isLoggedIn alone is a
 * plain in-memory flag.
 */
package com.valdevik.joblib

import com.valdevik.joblib.core.utils.Preference

object UserPrefs {
    var token by Preference("token", "")

    /**
     * Not delegated, so it starts as false in every new process.
     */
    var isLoggedIn = false

    /**
     * Stored under the key name, not account.
     */
    var account: String by Preference("name", "")
    var phone: String by Preference("phone", "")
    var school: String by Preference("school", "")


    var TYPE_CODE by Preference("type_code", "")
    var TYPE_CLASS_CODE by Preference("type_code2", "")
    var TYPE_TEXT by Preference("type_text", "选择课程")

    var HISTORY by Preference("history", "")
}
