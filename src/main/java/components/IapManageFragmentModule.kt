package components

/** The component that the in-app purchase management fragments' entry points are installed in. */
interface IapManageFragmentModule
