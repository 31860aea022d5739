package core

/** The network state as plug-ins see them. */
interface Network
