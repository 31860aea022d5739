package reactive;

/** A task without a value that an observer can be subscribed to. */
public interface CompletionSource {
    void subscribe(CompletionObserver observer);
}
