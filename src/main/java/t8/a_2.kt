package t8

/** Marks a Context parameter as the application context (Hilt's ApplicationContext), under the short name that the web view bridge uses. */
typealias a_2 = dagger.hilt.android.qualifiers.ApplicationContext
