package app.channelflow

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import app.aso.LinkSentDialogData
import app.bralalia.ConsoleLinkScreen
import app.clock.IntentUtils
import com.seldezo.ui.iap.view.IapManageChangeFragment
import theme.AppTheme

/**
 * The console link page in the app theme; kind is the page's slot (5). The link-sent dialog
 * state lives as long as the composition.
 */
@Composable
fun ComposeActions(kind: Int, context: Context, screen: ConsoleLinkScreen) {
    AppTheme(IntentUtils.getContext(context)) {
        val dialog = remember { mutableStateOf<LinkSentDialogData?>(null) }
        consoleLinkContent(screen, dialog)()
    }
}

/** The plan change page of the purchase screens, themed from its view's context. */
@Composable
fun ComposeActions(view: ComposeView, fragment: IapManageChangeFragment) {
    iapManageChangeContent(view, fragment)()
}
