package app.elements

/**
 * One fixed element state, as a transition's start or end (see Element).
 */
interface BasicElement : Element
