package receipts

import app.util2.AppHelpers

/** The names of the status icons that a sent message shows. */
object ReceiptIcons {
    /** The icon of a message whose upload has not finished (see AppHelpers.uploadingStatusIcon). */
    @JvmStatic
    fun sentIcon(expired: Boolean): String = AppHelpers.uploadingStatusIcon(expired)

    /** The icon of a delivered message in receipt [mode] (see AppHelpers.sentStatusIcon). */
    @JvmStatic
    fun deliveredIcon(mode: Int, expired: Boolean): String = AppHelpers.sentStatusIcon(mode, expired)
}

/** The icon of a message that is being uploaded. */
fun getUploadingIconName(expired: Boolean): String = ReceiptIcons.sentIcon(expired)

/** The icon of a sent message that [state] recipients have received. */
fun getMessageStatusIcon(state: Int, expired: Boolean): String = ReceiptIcons.deliveredIcon(state, expired)
