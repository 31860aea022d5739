package app.elements

/**
 * A state that an animated element passes through; transitions are matched by the pair of states
 * they go between (see app.channelflow.pairMatcher).
 */
interface Element
