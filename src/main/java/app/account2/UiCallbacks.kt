/*
 * Bundles many small one-argument functions into one class, where the integer picks the behaviour
 * when invoked. The cases cover PttButtonListener notifications, building image views for a
 * Context, string and contact helpers, and horizontal slide-and-fade transitions for animated
 * Compose content. Others set a single-top navigation option or register feature flag values on a
 * ValueObserver. Several cases only cast the argument and return Unit, so their sole effect is a
 * ClassCastException on a wrong type. The transition cases build further instances, 17 and 20,
 * that negate an offset.
 */
package app.account2

import android.content.Context
import android.widget.ImageView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.navigation.NavOptionsBuilder
import app.analytics2.MappingFunction
import app.channel.AdhocConversation
import app.channel.GroupContact
import app.chat.ChatItem
import app.contacts.Contact
import app.flags.FeatureFlags
import app.flags.ValueObserver
import app.ui.LogManager
import com.seldezo.ui.ImageViewEx
import com.seldezo.ui.MapSettings
import com.seldezo.ui.ProfileImageView
import io.valnetra.d_2
import sequences.ItemSequence

class UiCallbacks(private val i: Int) : nh.l<Any?, Any?> {
         @Suppress("UNCHECKED_CAST")
         override fun invoke(p: Any?): Any? {
        // Each case casts the argument to the type it expects; any other value throws
        // ClassCastException.
        when (i) {
            0 -> {
                val p2: PttButtonListener = p as PttButtonListener
                // Cases 0 and 2 call onButtonsChanged, while cases 1 and 3 call onButtonsReset.
                p2.onButtonsChanged()
                return Unit
            }
            1 -> {
                val p2: PttButtonListener = p as PttButtonListener
                p2.onButtonsReset()
                return Unit
            }
            2 -> {
                val p2: PttButtonListener = p as PttButtonListener
                p2.onButtonsChanged()
                return Unit
            }
            3 -> {
                val p2: PttButtonListener = p as PttButtonListener
                p2.onButtonsReset()
                return Unit
            }
            4 -> {
                p as String; 
                return Unit
            }
            5 -> {
                p as String; 
                return Unit
            }
            6 -> {
                val m: ItemSequence = p as ItemSequence; 
                // Returns an iterator over the sequence, not the sequence itself.
                return m.iterator()
            }
            // Identity: the argument comes back unchanged.
            7 -> return p
            8 -> {
                // True only when the argument is null.
                val result: Boolean = p == null
                return result
            }
            9 -> {
                val contact: Contact? = p as Contact?
                // true only for ad hoc conversations that lack action 2
                return (contact is AdhocConversation && !(contact as GroupContact).hasAction(2))
            }
            10 -> {
                val m: Context = p as Context; 
                // Profile images are made circular; case 11 instead builds an ImageViewEx that is
                // centered without scaling.
                val o1: ProfileImageView = ProfileImageView(m)
                o1.setCircular(true)
                return o1
            }
            11 -> {
                val m: Context = p as Context; 
                val o1: ImageViewEx = ImageViewEx(m)
                o1.scaleType = ImageView.ScaleType.CENTER
                return o1
            }
            12 -> {
                p as MapSettings; 
                return Unit
            }
            13 -> {
                p as MapSettings; 
                return Unit
            }
            14 -> {
                val x25: String = p as String; 
                // Removes every underscore, so "a_b_c" becomes "abc".
                val ret: String = x25.replace(oldValue = "_", newValue = "")
                return ret
            }
            15 -> {
                p as Contact
                // Clears the default flag on the contact.
                p.setDefault(false)
                return Unit
            }
            16 -> {
                val p1: AnimatedContentTransitionScope<*> = p as AnimatedContentTransitionScope<*>
                // Incoming content slides in using MappingFunction(23) for its offset and fades
                // in. Outgoing content slides out by its negated full width and fades out.
                // SizeTransform with clip false lets content draw outside its bounds while the
                // size animates.
                return with(p1) {
                    (slideInHorizontally(initialOffsetX = MappingFunction(23) as (Int) -> Int) + fadeIn()) togetherWith
                        (slideOutHorizontally(targetOffsetX = UiCallbacks(17) as (Int) -> Int) + fadeOut()) using
                        SizeTransform(clip = false)
                }
            }
            17 -> {
                val x23: Int = p as Int; 
                // Negation, so a full width of 300 gives -300 and moves content left by its whole
                // width.
                val v6 = -x23
                return Integer.valueOf(v6)
            }
            18 -> {
                p as AnimatedContentTransitionScope<*>
                val p3 = MappingFunction(23) as (Int) -> Int
                // Uses the same entry offset as case 16, with a fixed 400 ms tween.
                return slideInHorizontally(tween(400), p3) + fadeIn()
            }
            19 -> {
                p as AnimatedContentTransitionScope<*>
                val p3 = UiCallbacks(20) as (Int) -> Int
                // Exits over 400 ms using case 20, which negates the width in the same way as case
                // 17.
                return slideOutHorizontally(tween(400), p3) + fadeOut()
            }
            20 -> {
                val x23: Int = p as Int; 
                val v6 = -x23
                return Integer.valueOf(v6)
            }
            21 -> {
                val m: NavOptionsBuilder = p as NavOptionsBuilder; 
                // Navigation reuses a matching destination already on top instead of stacking a
                // duplicate.
                m.launchSingleTop = true
                return Unit
            }
            22 -> {
                return d_2.x(p)
            }
            23 -> {
                return d_2.x(p)
            }
            24 -> {
                p as ChatItem
                return Unit
            }
            25 -> {
                p as ChatItem
                return Unit
            }
            26 -> {
                val p2: CharSequence? = p as CharSequence?
                return !(p2 == null || p2.length == 0)
            }
            27 -> {
                p as ValueObserver
                val k5 = ValueObserver::addValue
                // Cases 27 and 28 add a flag value to the observer. The else branch removes one,
                // so any index above 28 falls through to it.
                k5(p, FeatureFlags.analyticsDebug)
                return Unit
            }
            28 -> {
                p as ValueObserver
                val k5 = ValueObserver::addValue
                k5(p, FeatureFlags.debugHistory)
                return Unit
            }
            else -> {
                p as ValueObserver
                val k5 = ValueObserver::removeValue
                k5(p, LogManager.writeLogToAdb)
                return Unit
            }
        }
    }

}
