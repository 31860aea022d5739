package app.buttons2

/**
 * The two handlers of the wake lock monitor's flows: [ElapsedTimeConsumer] opens and closes the
 * spans.
 */
typealias AccountItemBase = ElapsedTimeConsumer
