/*
 * A property delegate that reads and writes one String in the "joblib" preferences file, which it
 * looks up through Initial.app on every access.
 */
package com.valdevik.joblib.core.utils

import android.content.Context
import android.content.SharedPreferences
import com.valdevik.joblib.core.Initial
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String stored in the app's SharedPreferences under key.
 */
class Preference(private val key: String, private val default: String) : ReadWriteProperty<Any?, String> {
    private val prefs: SharedPreferences
        get() = Initial.app.getSharedPreferences("joblib", Context.MODE_PRIVATE)

    /**
     * The !! relies on getString returning the non-null default when the key is absent.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): String = prefs.getString(key, default)!!

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // apply writes to disk in the background, but the in-memory value changes at once, so the
        // next getValue already sees it.
        prefs.edit().putString(key, value).apply()
    }
}
