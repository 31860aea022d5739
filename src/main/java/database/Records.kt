package database

/** The stored records as plug-ins see them. */
interface Records
