package iapchange

/**
 * What the subscription change screen asks its fragment to show.
 */
sealed class ManageChangeEvent
