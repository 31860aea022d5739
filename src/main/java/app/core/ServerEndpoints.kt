package app.core

/**
 * The service endpoints and their URL builders (see DefaultEndpoints), under the name that
 * the background actions use.
 */
typealias ServerEndpoints = DefaultEndpoints
