/*
 * CompositionWidgetState and HistoryCompositionWidgetState name one and the same type.
 */
package app.history.viewstate

typealias CompositionWidgetState = HistoryCompositionWidgetState
