/*
 * Base for the app's fragments. onCreateView inflates the layout, wrapping it under a 48 dp plain
 * title view when hasToolbar() is true. onViewCreated then runs initView, initData and
 * setListener. The coroutine scope is cancelled in onDestroyView and replaced in the next
 * onCreateView, so a fragment whose view is rebuilt gets a live scope again.
 */
package com.valdevik.joblib.core.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.eightbitlab.rxbus.Bus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * Inflates getLayoutId() (under a title bar when hasToolbar() is true), then runs initView(),
 * initData() and setListener(). The scope lives as long as the fragment's view.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Set in onAttach, so it is usable from onCreateView onward.
     */
    protected lateinit var mContext: Context
    protected var scope: CoroutineScope = MainScope()
        private set
    private var toolbarTitle: TextView? = null

    abstract fun getLayoutId(): Int
    protected open fun initView() {}
    protected open fun initData() {}
    protected open fun setListener() {}
    protected open fun hasToolbar(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // After onDestroyView has cancelled the old scope, isActive is false and a fresh scope is
        // made.
        if (!scope.isActive) scope = MainScope()
        val content = inflater.inflate(getLayoutId(), container, false)
        if (!hasToolbar()) return content
        val title = TextView(mContext).apply {
            setBackgroundColor(Color.WHITE)
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            gravity = Gravity.CENTER
        }
        toolbarTitle = title
        return LinearLayout(mContext).apply {
            orientation = LinearLayout.VERTICAL
            // The title is 48 dp tall, truncated to whole pixels; the content takes the remaining
            // height.
            addView(title, LinearLayout.LayoutParams.MATCH_PARENT, (48 * resources.displayMetrics.density).toInt())
            addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        setListener()
    }

    protected fun setToolbar(title: String) {
        // Throws if hasToolbar() was false, because toolbarTitle stays null then.
        toolbarTitle!!.text = title
    }

    override fun onDestroyView() {
        // Ends the view's coroutines before the view is torn down, so none of them touch a dead
        // view.
        scope.cancel()
        Bus.unregister(this)
        super.onDestroyView()
    }
}
