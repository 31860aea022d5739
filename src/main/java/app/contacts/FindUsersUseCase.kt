package app.contacts

/** Looks users up on the server by a search text: the contact search function. */
typealias FindUsersUseCase = SearchFunction
