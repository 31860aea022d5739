package behavior

/**
 * The model of the behavior settings layout. The binding only stores it.
 */
interface BehaviorSettings
