/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.net;

public abstract class AbstractEndpoint {
}
