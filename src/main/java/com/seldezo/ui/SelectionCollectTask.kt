/*
 * Suspends while forwarding every code from the source flow to a ScreenEventHandler bound to
 * target.
 */
package com.seldezo.ui

import app.bus.CodeEventSource

internal class SelectionCollectTask1(val source: CodeEventSource, val target: AccountViewModel) {
    suspend fun run() {
        source.codeFlow().collect(ScreenEventHandler(target, 4))
    }
}
