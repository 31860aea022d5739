package app.iap

import app.account3.AccountSupplier
import app.dispatch2.IapFlags
import app.iap3.ClientFailure
import app.iap3.ConfirmationToast
import app.iap3.FeatureDisabled
import app.iap3.IapErrorEvent
import app.iap3.IapEvent
import app.iap3.IapNoneEvent
import app.iap3.LimitReached
import app.iap3.NoAccount
import app.iap3.ProductCategory
import app.iap3.RateLimited
import app.iap3.ServerFailure
import app.iap3.SourceNeeded
import app.iap3.Success
import app.iap3.SupportFormBottomSheet
import app.iap3.SupportFormSuccess
import app.iap3.ThrottleLimited
import app.origin.SourceOrigin
import app.purchase.PurchaseType

/**
 * Decides what the IAP screens show for their support form: whether the form may open, and which
 * event a status of the throttled ticket flow becomes.
 */
class IapSupportForm(
    private val flags: IapFlags,
    private val getActiveAccount: AccountSupplier
) {
    /**
     * Without an account the plain event asks for nothing; with the form switched off the error
     * dialog shows; a given source still has to be picked; otherwise the form sheet opens.
     */
    fun resolveSource(source: SourceOrigin?, type: PurchaseType): IapEvent {
        if (getActiveAccount.invoke() == null) return IapEvent
        if (!flags.isIapSupportFormEnabled) return IapErrorEvent
        if (source != null) return SourceNeeded(source)
        return SupportFormBottomSheet(type)
    }

    /** A created ticket becomes the confirmation toast with its email; a refusal the error dialog. */
    fun toEvent(category: ProductCategory, type: PurchaseType): IapEvent = when (category) {
        is SupportFormSuccess -> ConfirmationToast(category.supportEmail)
        is Success -> ConfirmationToast(category.email)
        NoAccount -> IapEvent
        FeatureDisabled, is ThrottleLimited, is LimitReached, is RateLimited,
        is ServerFailure, is ClientFailure -> IapErrorEvent
        else -> IapNoneEvent
    }
}
