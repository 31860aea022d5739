/*
 * A named function type that takes one Boolean and returns nothing.
 */
package app.ui

interface BooleanCallback : (Boolean) -> Unit
