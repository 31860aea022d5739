/*
 * Gives the app accessibility status type the name AccessibilityState in this package.
 */
package accessibility

typealias AccessibilityState = app.accessibility.AccessibilityStatus
