package client

/**
 * The look of the app, as view models hold it.
 */
interface LookAndFeel
