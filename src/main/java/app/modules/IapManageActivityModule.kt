package app.modules

/**
 * The module of the activity components of the purchase and settings screens.
 */
interface IapManageActivityModule
