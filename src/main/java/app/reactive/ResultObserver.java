package app.reactive;

import disposables.Disposable;

/** Receives the outcome of a source that ends with one value, an error, or no value. */
public interface ResultObserver {
    void onSubscribe(Disposable disposable);

    void onSuccess(Object success);

    void onError(Throwable error);

    void onComplete();
}
