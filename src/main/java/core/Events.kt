package core

/** The app events as plug-ins see them. */
interface Events
