// Stand-in for the anko library's Context and View helpers: only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View

/** Opens activity [T] with a plain Intent (no extras: no caller passes any). */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))

/** findViewById that expects the view to be there. */
inline fun <reified T : View> View.find(id: Int): T = findViewById<T>(id)!!

/** The solid background colour; reads 0 when the background is not a plain colour. */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)
