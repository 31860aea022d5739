/*
 * Final Destination subtype adding no members beyond the context field it inherits.
 */
package app.context;

public final class ContextVariantL extends Destination {
}
