package core

/** The platform details as plug-ins see them. */
interface Platform
