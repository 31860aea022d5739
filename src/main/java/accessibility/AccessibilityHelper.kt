/*
 * Lets this package name the app accessibility helper without importing it.
 */
package accessibility

typealias AccessibilityHelper = app.accessibility.AccessibilityHelper
