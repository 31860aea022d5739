package a4

/**
 * Team management handed to the team view models; they pass it on to their base class.
 */
interface TeamManager
