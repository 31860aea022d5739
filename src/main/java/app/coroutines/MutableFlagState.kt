package app.coroutines

/**
 * The state of a combining flow collector: it marks the collection that an abort belongs to (the
 * FlowAbortException that ends the collection names it as its owner).
 */
class MutableFlagState
