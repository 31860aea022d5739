package app.deeplink

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `true` into the flow, then hands "handle shared link" to the bridge.
 */
internal suspend fun SharedLinkTrueCoroutine(flow: FlowCollector<Boolean>, sharedLink: DeepLinkHandler) {
    flow.emit(true)
    // Runs only after emit resumes, and never if emit throws.
    sharedLink.powerManager.get().logError("handle shared link")
}
