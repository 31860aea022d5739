/*
 * Marker interface for the results that transcriber states are mapped to before updateState.
 */
package app.core2

interface CommandResult
