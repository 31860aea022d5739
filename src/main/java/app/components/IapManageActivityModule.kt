package app.components

/** The component of the activities that injectors of the purchase screens are installed in. */
interface IapManageActivityModule
