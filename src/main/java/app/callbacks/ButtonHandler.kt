package app.callbacks

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.appevents.codeless.ViewIndexer

/** Builds the app-indexing request that carries the view tree of a screen (see ColorStateHandler). */
object ButtonHandler {
    /** A request that posts [tree] for the app [appId] with [token]; null without an app id. */
    @JvmStatic
    fun buildRequest(tree: String, token: AccessToken?, appId: String?): GraphRequest? {
        if (appId == null) {
            return null
        }
        return ViewIndexer.buildAppIndexingRequest(tree, token, appId, "app_indexing")
    }
}
