package io.reactivex.rxjava3.subjects

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A state subject: it keeps the latest value, hands it to each new observer and every later value
 * to all observers (see BehaviorSubject). [d] publishes a new value.
 */
class a_2<T : Any> : Subject<T>() {
    private val state: BehaviorSubject<T> = BehaviorSubject.create()

    /** Publishes [value] as the new state. */
    fun d(value: T) {
        state.onNext(value)
    }

    override fun subscribeActual(observer: Observer<in T>) {
        state.subscribe(observer)
    }

    override fun onSubscribe(d: Disposable) {
        state.onSubscribe(d)
    }

    override fun onNext(t: T) {
        state.onNext(t)
    }

    override fun onError(e: Throwable) {
        state.onError(e)
    }

    override fun onComplete() {
        state.onComplete()
    }

    override fun hasObservers(): Boolean = state.hasObservers()

    override fun hasThrowable(): Boolean = state.hasThrowable()

    override fun hasComplete(): Boolean = state.hasComplete()

    override fun getThrowable(): Throwable? = state.throwable
}
