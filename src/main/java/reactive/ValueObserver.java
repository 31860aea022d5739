package reactive;

import disposables.Disposable;

/** Receives the result of a task that produces at most one value. */
public interface ValueObserver {
    void onSubscribe(Disposable disposable);

    void onSuccess(Object value);

    void onError(Throwable error);

    void onComplete();
}
