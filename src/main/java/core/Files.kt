package core

/** The app files as plug-ins see them. */
interface Files
