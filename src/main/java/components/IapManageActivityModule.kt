package components

/** The component that the in-app purchase management activities' entry points are installed in. */
interface IapManageActivityModule : app.components.IapManageActivityModule
