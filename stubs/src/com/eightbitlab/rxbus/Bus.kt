// Stand-in for the RxBus library (com.eightbitlab.rxbus) on RxJava 1: only the members this app calls.
package com.eightbitlab.rxbus

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subscriptions.CompositeSubscription

object Bus {
    /** Every event sent goes through this subject; subscribers filter by type. */
    val bus = SerializedSubject<Any, Any>(PublishSubject.create())

    private val subscriptions = HashMap<Any, CompositeSubscription>()

    fun send(event: Any) = bus.onNext(event)

    inline fun <reified T : Any> observe(): Observable<T> = bus.ofType(T::class.java)

    /** Keeps [subscription] under [owner] until [unregister] is called for that owner. */
    fun register(owner: Any, subscription: Subscription) {
        synchronized(subscriptions) { subscriptions.getOrPut(owner) { CompositeSubscription() } }.add(subscription)
    }

    /** Unsubscribes everything registered for [owner]. */
    fun unregister(owner: Any) {
        synchronized(subscriptions) { subscriptions.remove(owner) }?.unsubscribe()
    }
}

fun Subscription.registerInBus(owner: Any) = Bus.register(owner, this)
