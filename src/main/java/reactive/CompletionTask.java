package reactive;

import plugins.ErrorHooks;

/**
 * The base of the tasks without a value: subscribing hands the observer to the task's own
 * subscribeActual. A failure thrown there, rather than reported to the observer, goes to
 * ErrorHooks and is thrown on.
 */
public abstract class CompletionTask implements CompletionSource {
    protected CompletionTask() {
    }

    @Override
    public final void subscribe(CompletionObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable ex) {
            ErrorHooks.onError(ex);
            NullPointerException npe = new NullPointerException("Task failed while subscribing");
            npe.initCause(ex);
            throw npe;
        }
    }

    /** Runs the task for [observer], which gets onSubscribe first and then one end signal. */
    protected abstract void subscribeActual(CompletionObserver observer);
}
