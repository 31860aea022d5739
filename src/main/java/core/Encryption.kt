package core

/** The encryption helpers as plug-ins see them. */
interface Encryption
