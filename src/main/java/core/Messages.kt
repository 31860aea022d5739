package core

/** The error messages as plug-ins see them. */
interface Messages
