/*
 * Builds the work page view and keeps it in step with iapModel. K1 inflates the layout, sets fixed
 * icons, and registers each found view with one LiveData through DelegateObserver wrappers, using
 * i_2 as owner. U1 shows or hides the promo image, and L1 drops that image and removes the
 * observers registered in K1. U1 has no effect until K1 runs. L1 should run before K1 inflates
 * again, because otherwise fresh observers are added next to the old ones.
 */
package app.bralalia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.account3.AccountManager2
import app.appearance.Appearance
import app.dispatch2.Restrictable
import app.iap.TextUpdater
import app.iap.VisibilityUpdater
import app.icons.setIcon
import app.icons.setTextResource
import app.imagecache.StatusColor
import app.localization.LocalizedStrings
import app.resources.Drawables
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.AppController
import app.ui.LogSink
import app.ui.SignInManager
import app.upgrade.UpgradeViewModel
import app.audio.DelegateObserver
import app.audio.SwitchLambda2
import com.airbnb.lottie.model.animatable.g
import com.skydoves.balloon.a_2
import com.seldezo.ui.ClickableTextHelper
import com.seldezo.ui.ProgressButton
import text.LifecycleOwnerHolder

// Work page of the contacts screen, bound to the upgrade model's live data
class WorkPage(
    val iapModel: UpgradeViewModel,
    val language: LocalizedStrings,
    val authState: AppController?,
    val signInManager: SignInManager,
    val accounts: AccountManager2,
    val logger: LogSink,
    val tracker: Restrictable?
) : g(3) {
    /**
     * Holds the image only between K1 and L1, so U1 can toggle it without searching the view tree
     * again.
     */
    var promoImageView: View? = null

    /**
     * Maps active to VISIBLE and inactive to GONE, and writes only when the visibility differs.
     * For example, an INVISIBLE image with active false becomes GONE, and an already VISIBLE image
     * with active true is left alone.
     */
    override fun U1(active: Boolean) {
        val image = promoImageView ?: return
        if (image.visibility != View.VISIBLE && active) {
            image.visibility = View.VISIBLE
            return
        }
        if (image.visibility != View.GONE && !active) {
            image.visibility = View.GONE
        }
    }

    override fun L1() {
        // Drops the view reference and the layout's observers so the discarded layout is not
        // retained or updated. Later U1 calls become no-ops.
        promoImageView = null
        // This list must hold exactly the 17 LiveData observed in K1. A LiveData added in K1 but
        // not here would keep its observers on the discarded views.
        listOf(
            iapModel.titleLive, iapModel.subtitleLive, iapModel.statusColorLive, iapModel.feature1Live,
            iapModel.feature2Live, iapModel.feature3Live, iapModel.feature4Live, iapModel.feature5Live,
            iapModel.feature6Live, iapModel.buttonLabelLive, iapModel.isAdminNoticeHidden,
            iapModel.adminWorkRequiredNotice, iapModel.headerActionLabel, iapModel.isCanBuy,
            iapModel.actionButtonLabel, iapModel.isBuyingEnabled, iapModel.isPurchasing,
        ).forEach { it.removeObservers(i_2 as LifecycleOwnerHolder) }
    }

    /**
     * Inflates without a parent, and binds a view only if findViewById finds it, so a layout
     * lacking an id just skips that binding.
     */
    override fun K1(context: Context): View {
        val view = LayoutInflater.from(context).inflate(Layouts.contacts_page_work, null)
        promoImageView = view.findViewById(ViewIds.promoImageView)
        // Picks the icon variant from the current appearance. Only the setIcon items, three and
        // five, use it.
        val theme = if (Appearance.isLightTheme(context)) StatusColor.LIGHT else StatusColor.DARK

        val locator = view.findViewById<TextView>(ViewIds.titleTextView)
        locator?.let {
            // Each binding below has the same shape: a view-side callback wrapped in
            // DelegateObserver with second argument 11, registered with i_2.
            iapModel.titleLive.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 8), 11))
        }

        val button1 = view.findViewById<TextView>(ViewIds.subtitleTextView)
        button1?.let {
            iapModel.subtitleLive.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 18), 11))
            // The subtitle gets two bindings: its text from subtitleLive, and updates from
            // statusColorLive through SwitchLambda2, which holds this page and the view.
            iapModel.statusColorLive.observe(
                i_2 as LifecycleOwnerHolder,
                DelegateObserver(
                    SwitchLambda2(
                        22,
                        this,
                        it
                    ),
                    11
                )
            )
        }

        // Items one, two, four and six take a fixed resource through setTextResource. Items three
        // and five take a named icon for the theme.
        val button2 = view.findViewById<TextView>(ViewIds.itemOneTextView)
        button2?.let {
            button2.setTextResource(Drawables.work_item1)
            iapModel.feature1Live.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 9), 11))
        }

        val button3 = view.findViewById<TextView>(ViewIds.itemTwoTextView)
        button3?.let {
            button3.setTextResource(Drawables.work_item2)
            iapModel.feature2Live.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 10), 11))
        }

        val button4 = view.findViewById<TextView>(ViewIds.itemThreeTextView)
        button4?.let {
            button4.setIcon("message_vault_outlined", theme)
            iapModel.feature3Live.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 11), 11))
        }

        val button5 = view.findViewById<TextView>(ViewIds.itemFourTextView)
        button5?.let {
            button5.setTextResource(Drawables.work_item4)
            iapModel.feature4Live.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 12), 11))
        }

        val button6 = view.findViewById<TextView>(ViewIds.itemFiveTextView)
        button6?.let {
            button6.setIcon("emergency_alert_outlined", theme)
            iapModel.feature5Live.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 13), 11))
        }

        val button7 = view.findViewById<TextView>(ViewIds.itemSixTextView)
        button7?.let {
            button7.setTextResource(Drawables.work_item3)
            iapModel.feature6Live.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 14), 11))
        }

        val button8 = view.findViewById<TextView>(ViewIds.consent_text)
        button8?.let {
            // The consent text is styled once before its label arrives from buttonLabelLive.
            ClickableTextHelper.styleClickableView(it, false)
            iapModel.buttonLabelLive.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 15), 11))
        }

        val button9 = view.findViewById<View>(ViewIds.workPageAdminRequiredCard)
        button9?.let {
            // The admin card and the action group are the only views whose visibility, rather than
            // their text, is bound to LiveData.
            iapModel.isAdminNoticeHidden.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(VisibilityUpdater(it, 1), 11))
        }

        val button10 = view.findViewById<TextView>(ViewIds.workPageAdminRequiredTextView)
        button10?.let {
            iapModel.adminWorkRequiredNotice.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 16), 11))
        }

        val button11 = view.findViewById<TextView>(ViewIds.linkRecipientAddressTextView)
        button11?.let {
            iapModel.headerActionLabel.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(TextUpdater(it, 17), 11))
        }

        val button12 = view.findViewById<View>(ViewIds.actionGroup)
        button12?.let {
            iapModel.isCanBuy.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(VisibilityUpdater(it, 2), 11))
        }

        val button13 = view.findViewById<ProgressButton>(ViewIds.actionButton)
        button13?.let {
            // Progress is switched off before binding. ProgressButtonBinder kinds 0, 1 and 2 then
            // route the label to the text, isBuyingEnabled to the enabled state, and isPurchasing
            // to showProgress.
            it.showProgress = false
            iapModel.actionButtonLabel.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(ProgressButtonBinder(it, 0), 11))
            iapModel.isBuyingEnabled.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(ProgressButtonBinder(it, 1), 11))
            iapModel.isPurchasing.observe(i_2 as LifecycleOwnerHolder, DelegateObserver(ProgressButtonBinder(it, 2), 11))
            it.setOnClickListener(a_2(11, it, this))
        }
        // promoImageView keeps pointing into this returned view until L1 clears it.
        return view
    }
}
