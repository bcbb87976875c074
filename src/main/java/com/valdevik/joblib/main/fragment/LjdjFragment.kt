/*
 * Shows the static item_ljdj layout and has no logic of its own.
 */
package com.valdevik.joblib.main.fragment

import com.valdevik.joblib.R
import com.valdevik.joblib.core.base.BaseFragment

class LjdjFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.item_ljdj
}
