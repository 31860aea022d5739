package model

/**
 * A resource of a contact, as the contact resource event carries it to its request callback: the
 * event only holds it and hands it on.
 */
interface Resource
