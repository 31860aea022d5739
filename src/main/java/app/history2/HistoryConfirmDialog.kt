/*
 * HistoryConfirmDialog is another name for the imported DialogHelperImpl, not a new class.
 */
package app.history2

typealias HistoryConfirmDialog = com.seldezo.ui.DialogHelperImpl
