package com.valdevik.joblib

import com.valdevik.joblib.core.utils.Preference

object UserPrefs {
    var TOKEN by Preference("token", "")

    /**
     * Unlike the stored fields around it, this resets to false on every process start.
     */
    var isLoggedIn = false

    var ACCOUNT: String by Preference("name", "")
    var PHONE: String by Preference("phone", "")
    var SCHOOL: String by Preference("school", "")


    var TYPE_CODE by Preference("type_code", "")
    var TYPE_CLASS_CODE by Preference("type_code2", "")
    var TYPE_TEXT by Preference("type_text", "选择课程")

    var HISTORY by Preference("history", "")
}
