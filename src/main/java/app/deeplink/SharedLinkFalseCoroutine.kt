package app.deeplink

import app.flow.o1_2

/**
 * Emits `false` into the flow, then hands "handle shared link" to the bridge.
 */
internal suspend fun SharedLinkFalseCoroutine(flow: o1_2<Boolean>, sharedLink: DeepLinkHandler) {
    flow.emit(false)
    // Runs only after emit resumes, and never if emit throws.
    sharedLink.powerManager.get().logError("handle shared link")
}
