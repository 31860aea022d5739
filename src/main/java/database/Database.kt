package database

/** The account store that the plug-in environment hands plug-ins (see app.account3.AccountManager2). */
typealias Database = app.account3.AccountManager2
