package app.core2

/**
 * Voice state of a build with a fixed model: nothing is loaded or observed.
 */
object StaticModelState : CommandResult
