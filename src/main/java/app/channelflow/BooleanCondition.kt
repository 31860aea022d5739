/*
 * Declares a no-argument check whose invoke answers with a Boolean.
 */
package app.channelflow

interface BooleanCondition {
    fun invoke(): Boolean
}
