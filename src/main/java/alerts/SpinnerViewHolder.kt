/*
 * SpinnerViewHolder is another name for NotificationSpinnerViewHolder, not a subclass.
 */
package alerts

typealias SpinnerViewHolder = NotificationSpinnerViewHolder
