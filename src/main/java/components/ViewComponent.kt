package components

/** The component that view entry points are installed in. */
interface ViewComponent
