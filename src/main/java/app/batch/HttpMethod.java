/*
 * Names the two HTTP request methods, GET and POST, for batch code.
 */
package app.batch;

public enum HttpMethod {
    GET,
    POST;
}
