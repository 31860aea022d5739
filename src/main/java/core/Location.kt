package core

/** The location service as plug-ins see them. */
interface Location
