package com.valdevik.joblib.core.extension

import com.valdevik.joblib.core.exception.RequestException
import com.valdevik.joblib.core.network.CommonData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Awaits the request and reports on the main thread: onNext(data) for code 0, onError for any
 * other code (or -100 when the call or its parsing fails), then onComplete.
 */
@OptIn(DelicateCoroutinesApi::class)
fun <T> launchNet(
    request: Deferred<CommonData<T>>,
    requestCallback: BaseCallback<T>,
    scope: CoroutineScope = GlobalScope
): Job = scope.launch(Dispatchers.Main) {
    val result = try {
        request.await()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        requestCallback.onError(RequestException(-100, e.message ?: e.toString()))
        requestCallback.onComplete()
        return@launch
    }
    if (result.code == 0) {
        requestCallback.onNext(result.data)
    } else {
        requestCallback.onError(RequestException(result.code, result.msg))
    }
    requestCallback.onComplete()
}

/**
 * Same as above; the owner is the calling page, whose lifetime the scope already carries.
 */
@OptIn(DelicateCoroutinesApi::class)
@Suppress("UNUSED_PARAMETER")
fun <T> launchNet(
    owner: Any? = null,
    block: Deferred<CommonData<T>>,
    callback: BaseCallback<T>,
    scope: CoroutineScope = GlobalScope
): Job = launchNet(block, callback, scope)
