/*
 * Maps an integer kind, fixed at construction, to one value or action through a single when in
 * invoke, so one Callback class can serve many small suppliers. Kinds 1 to 8 and 21 to 25
 * construct a new object on every call, so a caller that needs one shared instance has to keep the
 * first result itself. Kinds 9 to 18 and 26 run a side effect through a provider taken from
 * AppServices and return Unit. Kinds 20, 27, 28 and any kind outside 0 to 28 do nothing and return
 * Unit or false.
 */
package app.dispatch2

import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import app.account.NameComparator
import app.channel.ContactList
import app.ui.AppServices
import account.EmptyStringFunction
import account.NoOpCallback
import com.skydoves.balloon.DeferredBalloonGroup
import com.skydoves.balloon.annotations.InternalBalloonApi
import functions.Callback
import io.valnetra.d_2
import kotlin.collections.k0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import options.AudioModeOption
import scope.ScopeUtils

/** Supplies one of several fixed values or actions, chosen by [kind]. */
class SwitchedSupplier(
    val kind: Int
): Callback {
    /**
     * Returns Any, so each caller must cast the result to the type its kind produces; a mismatched
     * cast fails at the call site with ClassCastException, not here.
     */
    override fun invoke(): Any {
        // The kind is read on every call and never checked when the object is built, so an unknown
        // kind only shows up as a false result.
        return when (kind) {
            // Default values of feature flags
            0 -> k0_2.b0(
                AudioModeOption("enable_newsbot", false),
                AudioModeOption("enable_favorites", true),
                AudioModeOption("enable_voice_commands_work_android", false),
                AudioModeOption("enable_voice_commands_consumer_android", false),
                AudioModeOption("delay_newsbot_until_activity", true),
                AudioModeOption("disable_invite_friends", false),
                AudioModeOption("enable_what_is_seldezo_work", true),
                AudioModeOption("new_conversations_enabled", false),
                AudioModeOption("new_conversations_variation_1", false),
                AudioModeOption("enable_invite_coworkers", false),
                AudioModeOption("enable_invite_coworkers_manual", true),
                AudioModeOption("enable_new_user_notification", false),
                AudioModeOption("enable_floating_connection_status", false),
                AudioModeOption("auto_volume", false),
                AudioModeOption("enable_deep_links", false),
                AudioModeOption("enable_car_mode", false),
                AudioModeOption("enable_channel_categories_survey", false),
                AudioModeOption("enable_admin_signon_send", false),
                AudioModeOption("admin_welcome_app_flow", false),
                AudioModeOption("view_app_permissions_screen", false),
                AudioModeOption("view_consumer_user_categorization_screen", false),
                AudioModeOption("exit_button_consumer_user_categorization_screen", false),
                AudioModeOption("enable_console_sign_in_screen_in_app_onboarding", false),
                AudioModeOption("enable_manage_tab_for_console_sign_in", false),
                AudioModeOption("iap_tab", false),
                AudioModeOption("enable_app_trial_purchase_support_form", false),
                AudioModeOption("delayed_poor_connection_consumer", false),
                AudioModeOption("delayed_poor_connection_work", false),
                AudioModeOption("placeholder_accounts", false),
                AudioModeOption("work_domain_trial_creation_upsell_in_signup", false),
                AudioModeOption("android_native_trial_creation_flow", false),
                AudioModeOption("sign_up_fork_screen_setting_up_team_joining_team_ff", false),
                AudioModeOption("join_team_invite_needed_sign_up_screens", false),
                AudioModeOption("noise_suppression_consumer_enabled", false),
                AudioModeOption("locked_emergency_alerts_upsell", false),
                AudioModeOption("app_sign_up_link_invite_onboarding", false),
                AudioModeOption("app_sign_up_link_invite_invite_coworkers_screen", false),
                AudioModeOption("persistent_admin_console_banner", false),
                AudioModeOption("plan_swap_app_upgrade_tab", false),
                AudioModeOption("enable_10s_supernode_tcp_connection_timeout", false),
                AudioModeOption("enable_supernode_parallel_connection", false),
                AudioModeOption("enable_supernode_delayed_parallel_connection", false),
                AudioModeOption("enable_meta_ad_attribution_availability", false),
                AudioModeOption("enable_ad_attribution_availability", false),
                AudioModeOption("enable_resume_interrupted_incoming_messages", false),
                AudioModeOption("enable_tracking_ad_attribution_purchase_manual_logging", false),
                AudioModeOption("channel_connect_new_ui_consumer", false),
                AudioModeOption("channel_connect_new_ui_zw", false),
            )
            // Kinds 1, 2 and 3 are the balloon library's own lazy initializers, in the order that
            // Balloon declares them: its main-thread handler, its queue of deferred balloon groups
            // and the main-thread scope that consumes that queue.
            1 -> Handler(Looper.getMainLooper())
            // OptIn is required because DeferredBalloonGroup carries the library's
            // InternalBalloonApi marker; the channel uses the default capacity, which in
            // kotlinx.coroutines is a rendezvous channel, so a send suspends until a receiver
            // takes the element.
            2 -> @OptIn(InternalBalloonApi::class) Channel<DeferredBalloonGroup>()
            3 -> CoroutineScope(Dispatchers.Main)
            // The same NameComparator class is returned again for kinds 23 and 24, differing only
            // in the integer passed in.
            4 -> NameComparator(7)
            // Flag 1 is Paint.ANTI_ALIAS_FLAG; kinds 5 and 6 give the same 8-pixel white stroke
            // and differ only in alpha.
            5 -> Paint(1).apply {
                style = Paint.Style.STROKE
                strokeWidth = 8.0f
                // Alpha 51 of 255 is 20 percent opacity, since 51 / 255 = 0.2.
                setARGB(51, 255, 255, 255)
            }
            6 -> Paint(1).apply {
                style = Paint.Style.STROKE
                strokeWidth = 8.0f
                // Alpha 102 of 255 is 40 percent opacity, twice that of kind 5.
                setARGB(102, 255, 255, 255)
            }
            // Kinds 7 and 8 return an Intent that is not yet sent, with the same action and only
            // the colour extra differing; the caller decides how to deliver it.
            7 -> Intent("com.seldezo.intent.led.on").apply {
                // The L suffix stores the extra as a Long, so a receiver must read it with
                // getLongExtra; getIntExtra would find a type mismatch and return its default.
                putExtra("com.seldezo.extra.color", 4278255360L)
            }
            8 -> Intent("com.seldezo.intent.led.on").apply {
                putExtra("com.seldezo.extra.color", 4294901760L)
            }
            // Unit.apply runs the block for its side effect and still yields Unit as the result of
            // this branch.
            9 -> Unit.apply {
                // Every slot is null and the flag false, which sets this call apart from the
                // branches below that each fill some slots.
                AppServices.mdmConfigManagerProvider.get().signIn(null, null, null,
                    null, null, false)
            }
            10 -> Unit.apply {
                // The encrypted literal is decrypted through the crypto provider on each call,
                // then passed through d_2.i before use; kinds 10, 11 and 12 repeat this step
                // exactly.
                val decrypted = d_2.i(AppServices.cryptoProvider.get()
                    .decrypt("YTJyOHAzazl2NG0xJCQ="))
                // Kinds 10 to 12 fill the first three slots with a fixed mdm label, the decrypted
                // value and a host, and differ only in the stage or beta label of that host.
                AppServices.mdmConfigManagerProvider.get().signIn("mdm",
                    decrypted, "mesh.workspace.example",
                    null, null, false)
            }
            11 -> Unit.apply {
                val decrypted = d_2.i(AppServices.cryptoProvider.get()
                    .decrypt("YTJyOHAzazl2NG0xJCQ="))
                AppServices.mdmConfigManagerProvider.get().signIn("mdm",
                    decrypted,
                    "mesh.stage.workspace.example", null, null, false)
            }
            12 -> Unit.apply {
                val decrypted = d_2.i(AppServices.cryptoProvider.get()
                    .decrypt("YTJyOHAzazl2NG0xJCQ="))
                AppServices.mdmConfigManagerProvider.get().signIn("mdm",
                    decrypted,
                    "mesh.beta.workspace.example", null, null, false)
            }
            13 -> Unit.apply {
                // Kinds 13 to 15 pass only a host in the third slot, following the same plain,
                // stage and beta pattern as kinds 10 to 12 under a different base name.
                AppServices.mdmConfigManagerProvider.get().signIn(null, null, "tenant526.workspace.example",
                    null, null, false)
            }
            14 -> Unit.apply {
                AppServices.mdmConfigManagerProvider.get().signIn(null, null,
                    "tenant526.stage.workspace.example", null, null, false)
            }
            15 -> Unit.apply {
                AppServices.mdmConfigManagerProvider.get().signIn(null, null,
                    "tenant526.beta.workspace.example", null, null, false)
            }
            16 -> Unit.apply {
                // Kinds 16 to 18 leave the first three slots null and fill the fourth and fifth
                // with a sign-in URL and its matching logout URL on the same host.
                AppServices.mdmConfigManagerProvider.get().signIn(null, null,
                    null, "https://auth.retailer.workspace.example/wpf",
                    "https://auth.retailer.workspace.example/wpf/logout", false)
            }
            17 -> Unit.apply {
                AppServices.mdmConfigManagerProvider.get().signIn(null, null,
                    null, "https://auth.stage.retailer.workspace.example/wpf",
                    "https://auth.stage.retailer.workspace.example/wpf/logout", false)
            }
            18 -> Unit.apply {
                AppServices.mdmConfigManagerProvider.get().signIn(null, null, null,
                    "https://auth.beta.retailer.workspace.example/wpf",
                    "https://auth.beta.retailer.workspace.example/wpf/logout", false)
            }
            // Passes the Default dispatcher, meant for CPU-bound work, instead of the Main
            // dispatcher used by kind 3.
            19 -> ScopeUtils.createScope(Dispatchers.Default)
            20 -> Unit
            // Builds a ContactList from a no-op callback, an empty-string function and a null
            // third argument.
            21 -> ContactList(NoOpCallback(), EmptyStringFunction(), null)
            // A new Compose state holder starting at null; a composable that reads its value
            // recomposes when it is set.
            22 -> mutableStateOf(null)
            23 -> NameComparator(13)
            24 -> NameComparator(12)
            // Like kind 22, a new state holder, but starting at false.
            25 -> mutableStateOf(false)
            // Kind 26 closes the app's UI through the UI manager and returns Unit.
            26 -> Unit.apply {
                AppServices.uiManagerProvider.get().finishApp()
            }
            // Kinds 20 and 27 have no effect and return Unit.
            27 -> Unit
            // Kind 28 and the else branch both return false, so any kind outside 0 to 28,
            // negatives included, gives false instead of throwing.
            28 -> false
            else -> false
        }
    }
}
