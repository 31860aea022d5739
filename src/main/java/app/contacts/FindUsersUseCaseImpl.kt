package app.contacts

/** The user lookup that the app binds: ContactSearchHandler asks the server for each query. */
typealias FindUsersUseCaseImpl = ContactSearchHandler
