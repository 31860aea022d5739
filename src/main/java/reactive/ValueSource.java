package reactive;

/** A task that produces at most one value, to which an observer can be subscribed. */
public interface ValueSource {
    void subscribe(ValueObserver observer);
}
