package onboarding

import app.aso.LinkSentDialogData

/** Asks the console onboarding screen to show the "link sent" dialog with [content]. */
internal data class ShowLinkSentDialog(val content: LinkSentDialogData)
