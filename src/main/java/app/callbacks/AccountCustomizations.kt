package app.callbacks

/**
 * The account customizations: the ones in [accounts].
 */
typealias AccountCustomizations = accounts.AccountCustomizations
