/*
 * Names the two URL schemes, HTTP and HTTPS, for batch code.
 */
package app.batch;

public enum Scheme {
    HTTP,
    HTTPS;
}
