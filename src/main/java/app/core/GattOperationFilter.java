/*
 * Predicates that decide, per GattOperation, whether it may write, read or notify, or is ready.
 */
package app.core;

public interface GattOperationFilter {
    boolean canWrite(GattOperation operation);

    boolean canRead(GattOperation operation);

    boolean isReady(GattOperation operation);

    boolean canNotify(GattOperation operation);
}
