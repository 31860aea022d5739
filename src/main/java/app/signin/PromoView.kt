package app.signin

import android.content.Intent
import android.widget.ImageView

/**
 * Exposes the recommended promo, its action, campaign and state flags. isLoading reports content
 * marked for asynchronous updating, so check isReady before showing.
 */
interface PromoView {

    /**
     * Resets the promo view.
     */
    fun dismiss()

    /**
     * Refreshes the promo content.
     * */
    fun refresh(synchronous: Boolean)

    /**
     * true if the view is visible. false otherwise.
     * */
    val isVisible: Boolean

    /**
     * true if there is a relevant promo view that can be shown to the user.
     * */
    val isReady: Boolean

    /**
     * true if the recommended promo view is marked for async updating
     * */
    val isLoading: Boolean

    /**
     * Label for the rcommended promo view's action button
     * */
    val actionLabel: String

    /**
     * Url for the recommended promo view's action button
     * */
    val actionUrl: String

    /**
     * The recommended promo view's campaign id
     * */
    val campaignId: String

    /**
     * The recommended promo view
     * */
    val data: PromoData

    /**
     * Creates an [Intent] for the given [type].
     */
    fun createIntent(type: SignInSource): Intent

    /**
     * Loads promo image [imageName] into [imageView].
     */
    fun loadImage(imageName: String, imageView: ImageView)
}
