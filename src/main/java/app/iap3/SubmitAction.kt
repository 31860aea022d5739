package app.iap3

/**
 * What a support ticket is submitted for, as the analytics of a submission name it.
 */
interface SubmitAction
