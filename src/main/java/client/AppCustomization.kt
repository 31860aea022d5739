package client

/**
 * The customization of the app that the account's network applies, as view models hold it.
 */
interface AppCustomization
