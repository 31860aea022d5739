/*
 * Another name for EmergencyInfo, so EmergencyInfos.NONE is also a LayoutOrientation value.
 */
package app.messages

typealias LayoutOrientation = EmergencyInfo
