/*
 * Gives the spinner options adapter of com.seldezo.ui a name in app.adapters.
 */
package app.adapters

typealias OptionsAdapter = com.seldezo.ui.SpinnerOptionsAdapter
