package app.deeplink

import app.flow.o1_2

/**
 * Emits `true` into the flow, then hands "handle shared link" to the bridge.
 */
internal suspend fun SharedLinkTrueCoroutine(flow: o1_2<Boolean>, sharedLink: DeepLinkHandler) {
    flow.emit(true)
    // Runs only after emit resumes, and never if emit throws.
    sharedLink.powerManager.get().logError("handle shared link")
}
