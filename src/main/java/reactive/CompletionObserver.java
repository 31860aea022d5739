package reactive;

import disposables.Disposable;

/** Receives the end of a task that produces no value: first its handle, then success or failure. */
public interface CompletionObserver {
    void onSubscribe(Disposable disposable);

    void onComplete();

    void onError(Throwable error);
}
