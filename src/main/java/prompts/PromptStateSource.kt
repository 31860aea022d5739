package prompts

/**
 * The prompt state that the history screen follows, built from the event bus, the channel
 * navigator and the voice controller or selection (see app.prompts.DeferredValueSupplier).
 */
typealias PromptStateSource = app.prompts.DeferredValueSupplier
