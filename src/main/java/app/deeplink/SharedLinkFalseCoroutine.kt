package app.deeplink

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `false` into the flow, then hands "handle shared link" to the bridge.
 */
internal suspend fun SharedLinkFalseCoroutine(flow: FlowCollector<Boolean>, sharedLink: DeepLinkHandler) {
    flow.emit(false)
    // Runs only after emit resumes, and never if emit throws.
    sharedLink.powerManager.get().logError("handle shared link")
}
