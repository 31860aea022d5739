/*
 * Contract for a no-argument check that returns a Boolean.
 */
package app.bluetooth

interface ConnectionFlagSource : () -> Boolean
