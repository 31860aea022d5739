package app.account3

/**
 * Sends the status of the account in use to the server again, after its profile changed.
 */
interface SendActiveAccountStatusUpdateUseCase : VoidSupplier
