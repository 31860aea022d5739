package app.core;

/**
 * Marks an endpoints variant whose alternate accounts are valid (see DefaultEndpoints.isAltValid).
 */
public interface BondInvoker {
}
