package app.alerts

/**
 * Raises the alert for a new history item.
 */
interface HistoryAlerter
