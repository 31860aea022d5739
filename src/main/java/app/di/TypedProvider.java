/*
 * Generic sub-interface of BindingProvider that adds no members.
 */
package app.di;

public interface TypedProvider<T> extends BindingProvider<T> {
}
