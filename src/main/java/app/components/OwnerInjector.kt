package app.components

/** Marks the component that injects the views and profiles of its owner. */
interface OwnerInjector
