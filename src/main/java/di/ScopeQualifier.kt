package di

/** The application-wide coroutine scope's qualifier (see AppScope), as the e-mail screens name it. */
typealias ScopeQualifier = AppScope
