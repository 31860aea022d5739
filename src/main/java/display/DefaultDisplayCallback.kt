package display

import app.ui2.DisplayCallback

/** The display callback that the plug-in environment hands out: it keeps the last display value it was told. */
object DefaultDisplayCallback : DisplayCallback {
    @Volatile
    @JvmStatic
    var display: String? = null
        private set

    override fun onDisplayChanged(display: String) {
        this.display = display
    }

    private val inviteBannerDismissed = kotlinx.coroutines.flow.MutableStateFlow(false)

    override fun getInviteBannerDismissed(): kotlinx.coroutines.flow.MutableStateFlow<Boolean> = inviteBannerDismissed
}
