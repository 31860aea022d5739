/*
 * Maps one argument to a result according to the integer kind given at construction, so one class
 * stands in for many unrelated lambdas. These include predicates on chat users, calls, strings and
 * overlay entries; small number and string transforms; logging callbacks; dynamic-link builder
 * setup; Compose content transitions; and a theme-to-colour-name lookup. The input is cast to the
 * type each kind expects, so a wrong input type throws ClassCastException. Kinds 7 and 22 build
 * their transitions from further instances, whose kinds 8, 9, 23, 24 and 25 serve as offset
 * functions. Any kind not listed, including negatives, takes the theme branch.
 */
package app.analytics2

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import app.account2.HeadsetProfileMonitor
import app.availability.ErrorState
import app.calls2.Call
import app.calls2.CallStatus
import app.channel.ChatUser
import app.theme.Theme
import app.ui.AppServices
import com.google.firebase.dynamiclinks.DynamicLink
import com.seldezo.client.core.NetworkSendJoin
import com.seldezo.ui.ProfileImageView
import overlay.OverlayController
import java.io.BufferedReader
import java.io.FileReader

// Shared implementation of several small functions, picked by kind
class MappingFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (this.kind) {
            // Kinds 0 to 2 are predicates: the user is not awaiting auth, the user is not an echo
            // user, and the call status is PENDING.
            0 -> !(input as ChatUser).awaitingAuth
            1 -> !(input as ChatUser).echoUser
            2 -> (input as Call).getStatus() == CallStatus.PENDING
            3 -> ProfileImageView(input as Context).apply {
                circular = true
            }
            // Kinds 4 and 5 filter overlay map entries and close the ones they keep. Because of
            // &&, removeViews runs only when the key test passes and then yields true; kind 4
            // handles empty keys and kind 5 non-empty ones.
            4 -> {
                val entry = input as Map.Entry<CharSequence, OverlayController>
                entry.key.length == 0 && run {
                    entry.value.removeViews()
                    true
                }
            }
            5 -> {
                val entry = input as Map.Entry<CharSequence, OverlayController>
                entry.key.length > 0 && run {
                    entry.value.removeViews()
                    true
                }
            }
            6 -> !(input as CharSequence?).isNullOrEmpty()
            // If the target number grows, for example from 2 to 3, new content enters from its
            // full height below (kind 23 keeps the offset) and old content leaves by the negated
            // height above; otherwise the directions swap. Clipping is off so content can draw
            // outside the resizing bounds.
            7 -> with(input as AnimatedContentTransitionScope<*>) {
                (if ((targetState as Number).toInt() > (initialState as Number).toInt()) {
                    slideInVertically(initialOffsetY = MappingFunction(23) as (Int) -> Int)
                        .togetherWith(slideOutVertically(targetOffsetY = MappingFunction(8) as (Int) -> Int))
                } else {
                    slideInVertically(initialOffsetY = MappingFunction(9) as (Int) -> Int)
                        .togetherWith(slideOutVertically(targetOffsetY = MappingFunction(23) as (Int) -> Int))
                }).using(SizeTransform(clip = false))
            }
            8 -> -(input as Int)
            9 -> -(input as Int)
            10 -> {
                val result = input as NetworkSendJoin.SendJoinResult
                val error = result.status
                // Only the status text "success" is logged as success, and any other status is
                // logged as a failure.
                if (error == "success") {
                    AppServices.logger.info("(CoworkerJoinNotificationImpl) sendjoin notification success")
                } else {
                    AppServices.logger.error("(CoworkerJoinNotificationImpl) sendjoin failure $error")
                }
                Unit
            }
            11 -> !(input as CharSequence?).isNullOrEmpty()
            // A null input stays null instead of throwing.
            12 -> (input as String?)?.trim()
            13 -> input is HeadsetProfileMonitor
            14 -> !(input as CharSequence?).isNullOrEmpty()
            15 -> {
                // The input is a CPU index, so "2" reads cpu2's maximum frequency. A non-numeric
                // index, a missing file or an empty file throws.
                val path = "/sys/devices/system/cpu/cpu${(input as String).toInt()}/cpufreq/cpuinfo_max_freq"
                BufferedReader(FileReader(path)).use { reader -> reader.readLine() }!!.toInt()
            }
            // Parses hexadecimal with an optional 0x prefix, so "0x1f" and "1f" both give 31.
            16 -> (input as String).removePrefix("0x").toInt(16)
            17 -> Unit
            18 -> {
                val builder = input as DynamicLink.AndroidParameters.Builder
                builder.setMinimumVersion(435)
                Unit
            }
            19 -> {
                val builder = input as DynamicLink.IosParameters.Builder
                builder.setAppStoreId("APP_STORE_ID")
                builder.setMinimumVersion("4.24")
                Unit
            }
            20 -> {
                val uri = input as Uri
                AppServices.logger.info("(DYNAMICLINKUTILS) Cleared dynamic link $uri")
                Unit
            }
            21 -> input
            22 -> with(input as AnimatedContentTransitionScope<*>) {
                (if (targetState is ErrorState) {
                    slideInHorizontally(initialOffsetX = MappingFunction(23) as (Int) -> Int)
                        .plus(fadeIn())
                        .togetherWith(
                            slideOutHorizontally(targetOffsetX = MappingFunction(24) as (Int) -> Int)
                                .plus(fadeOut())
                        )
                } else {
                    slideInHorizontally(initialOffsetX = MappingFunction(25) as (Int) -> Int)
                        .plus(fadeIn())
                        .togetherWith(
                            slideOutHorizontally(targetOffsetX = MappingFunction(23) as (Int) -> Int)
                                .plus(fadeOut())
                        )
                }).using(SizeTransform(clip = false))
            }
            23 -> input as Int
            24 -> -(input as Int)
            25 -> -(input as Int)
            26 -> input as String
            else -> if ((input as Theme).isLight()) "White" else "Black"
        }
    }

}
