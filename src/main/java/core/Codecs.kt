package core

/** The audio codecs as plug-ins see them. */
interface Codecs
