/*
 * Three outcome codes for a service call: success, unavailable or error.
 */
package app.events2;

public enum ServiceStatus {
    OPERATION_SUCCESS,
    SERVICE_NOT_AVAILABLE,
    SERVICE_ERROR
}
