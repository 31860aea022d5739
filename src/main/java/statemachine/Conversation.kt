package statemachine

/**
 * The state that a state machine keeps for one conversation between events: a store hands it out
 * by identifier, and each reduce returns the next one.
 */
interface Conversation
