package app.bralalia

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The manage tab of the console screen: the tab's content, centered in portrait and placed at the
 * top in landscape, where it scrolls when it is taller than the screen.
 */
@Composable
fun AsoManageScreen(isPortrait: Boolean, tab: AsoManageTabContent) {
    Box(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        contentAlignment = if (isPortrait) Alignment.Center else Alignment.TopCenter
    ) {
        // 0 marks every argument as changed, so the tab's body always runs.
        tab.invoke(currentComposer, 0)
    }
}
