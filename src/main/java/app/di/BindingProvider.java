/*
 * Joins tg.c_2 and pg.c_2 into one generic interface without adding members.
 */
package app.di;

public interface BindingProvider<T> extends tg.c_2<T>, pg.c_2<T> {
}
