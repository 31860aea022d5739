package components

/** A component manager as a view's generated base class hands it out. */
interface ComponentContract : ComponentProvider
