/*
 * Deprecated marker annotation kept only in source and dropped at compile time.
 */
package deprecated;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
@java.lang.Deprecated
public @interface ObsoleteMarker {
}
