package app.core

/**
 * The service endpoints and their URL builders (see DefaultEndpoints), under the name that
 * the network configuration and its URLs use.
 */
typealias ServiceEndpoints = DefaultEndpoints
