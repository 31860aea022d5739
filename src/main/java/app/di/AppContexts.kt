package app.di

import android.app.Application
import android.content.Context
import dagger.hilt.android.internal.Contexts

/**
 * Finds the Application behind a context, through any context wrappers.
 */
object AppContexts {
    @JvmStatic
    fun unwrap(context: Context): Application = Contexts.getApplication(context)
}
