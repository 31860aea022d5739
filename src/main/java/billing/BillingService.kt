package billing

/**
 * The app's in-app purchase service, as view models hold it.
 */
interface BillingService
