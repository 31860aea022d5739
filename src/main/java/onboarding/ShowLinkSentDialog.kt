package onboarding

import app.aso.LinkSentDialogData
import screens.ScreenState

/** Asks the console onboarding screen to show the "link sent" dialog with [content]. */
internal class ShowLinkSentDialog(content: LinkSentDialogData) : ScreenState(content)
