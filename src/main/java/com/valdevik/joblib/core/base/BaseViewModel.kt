/*
 * Cancels viewModelScope on clear while it is still active, then runs the normal ViewModel
 * cleanup.
 */
package com.valdevik.joblib.core.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

open class BaseViewModel : ViewModel() {
    @ExperimentalCoroutinesApi
    override fun onCleared() {
         viewModelScope.run {  if (isActive)cancel()}
        super.onCleared()
    }
}
