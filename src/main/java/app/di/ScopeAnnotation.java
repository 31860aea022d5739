/*
 * Empty annotation with default class-file retention and no target restriction.
 */
package app.di;

public @interface ScopeAnnotation {
}
