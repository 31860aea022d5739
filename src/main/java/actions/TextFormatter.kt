/*
 * Lets the actions package use the UI text formatter without importing it.
 */
package actions

typealias TextFormatter = com.seldezo.ui.TextFormatter
