package components

/** The component that holds the view models of one retained scope. */
interface ViewModelComponentBase
