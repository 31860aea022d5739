/*
 * HistoryDialog is another name for the imported AlertDialogHelper, not a subclass.
 */
package app.history2

typealias HistoryDialog = com.seldezo.ui.AlertDialogHelper
