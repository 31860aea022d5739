package com.google.firebase.inappmessaging.internal;

import java.util.concurrent.Callable;

/**
 * A piece of work that a completable runs when it is subscribed (app.rx.operators.CompletableFactory,
 * kind 2); whatever it throws goes to the observer as the error.
 */
public interface p_2 extends Callable<Object> {
}
