package app.messages

/**
 * The emergency that a message belongs to; EmergencyInfos.NONE for a message of no emergency.
 */
interface EmergencyInfo
