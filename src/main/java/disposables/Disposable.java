package disposables;

/**
 * A resource or subscription that can be given up once: dispose() releases it, and isDisposed()
 * tells whether that happened.
 */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
