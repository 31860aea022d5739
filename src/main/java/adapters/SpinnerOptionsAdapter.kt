/*
 * Lets the adapters package use the UI spinner options adapter without importing it.
 */
package adapters

typealias SpinnerOptionsAdapter = com.seldezo.ui.SpinnerOptionsAdapter
