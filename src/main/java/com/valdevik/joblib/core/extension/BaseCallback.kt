/*
 * Receiver of launchNet results: onNext or onError, then onComplete. Only onNext must be
 * overridden.
 */
package com.valdevik.joblib.core.extension

import com.valdevik.joblib.core.exception.RequestException

abstract class BaseCallback<T> {
    open fun onComplete() {}

    open fun onError(e: RequestException) {}

    abstract fun onNext(data: T)
}
