/*
 * Another name for BaseNotification, the base of the app's notifications.
 */
package app.notifications

typealias NotificationBuilder = BaseNotification
