package core

/** The state of the running service, as the service and overlay read it. */
interface ServiceState
