/*
 * Filters hardware-button press and release events on supported devices. Each accepted event
 * records its key value, state and time, and a repeat of the same state for the same key within
 * 500 ms is ignored. For listed manufacturers, outgoing presses while the app is in the foreground
 * are also ignored. Accepted events and all other buttons return NOT_HANDLED, so later handlers
 * still process them.
 */
package app.headset

import android.os.Build
import android.os.SystemClock
import app.account2.ButtonAction
import app.account2.PttKeyHandler
import app.buttons.ButtonDeviceFactory
import app.buttons.HardwareButtonProfile
import app.buttons.TeloKeyHandler
import app.lifecycle.AppLifecycleMonitor
import app.photo.ImageUtils
import app.session.BaseContact
import java.util.Locale

class HeadsetKeyFilter(val foregroundActivityTracker: AppLifecycleMonitor) : ButtonEventHandler {
   var lastKeyCode = -1
   var state = ButtonAction.RELEASED
   var lastEventTime = -1L

   override fun handlePress(
      button: BaseContact,
      incoming: Boolean,
      dispatcher: PttKeyHandler?
   ): DialogRequest {
      return when {
      button is HardwareButtonProfile && isSupportedDevice() -> {
         val now = SystemClock.uptimeMillis()
         val manufacturer = try {
            // Build.MANUFACTURER is read by reflection; a missing, null, empty or failing read
            // becomes "Unknown manufacturer".
            val field = Build::class.java.getField("MANUFACTURER")
            (field.get(null) as? String)?.takeIf { it.isNotEmpty() }
               ?: "Unknown manufacturer"
         } catch (e: Exception) {
            "Unknown manufacturer"
         }
         
         if (ImageUtils.normalizeCase(manufacturer) in ignoredManufacturers) {
            if (!incoming && foregroundActivityTracker.isForeground()) {
               return DialogRequest.IGNORED
            }
         }

         // lastEventTime moves only on accepted events. After a press at 1000 ms, repeats at 1300
         // and 1400 are ignored and one at 1600 is accepted.
         if (state == ButtonAction.PRESSED && lastKeyCode == button.getButtonCount() && (now - lastEventTime) < 500L) {
            return DialogRequest.IGNORED
         }
         
         lastEventTime = now
         lastKeyCode = button.getButtonCount()
         state = ButtonAction.PRESSED
         
         DialogRequest.NOT_HANDLED
      }
      else -> DialogRequest.NOT_HANDLED
      }
   }

   override fun handleRelease(
      button: BaseContact,
      incoming: Boolean,
      dispatcher: PttKeyHandler?
   ): DialogRequest {
      return when {
      button is HardwareButtonProfile && isSupportedDevice() -> {
         val now = SystemClock.uptimeMillis()
         // Mirrors the press check: a second release for the same key less than 500 ms after the
         // last accepted event is ignored.
         if (state == ButtonAction.RELEASED && lastKeyCode == button.getButtonCount() && (now - lastEventTime) < 500L) {
            return DialogRequest.IGNORED
         }
         
         lastEventTime = now
         lastKeyCode = button.getButtonCount()
         state = ButtonAction.RELEASED
         
         DialogRequest.NOT_HANDLED
      }
      else -> DialogRequest.NOT_HANDLED
      }
   }

   companion object {
      @JvmField
      val supportedManufacturers: Array<String> = arrayOf(
         "honeywell", "ruggear", "droi", "crosscall", "samsung", "spectralink", "kyocera",
         "ulefone", "zebra technologies"
      )

      @JvmField
      val ignoredManufacturers: Array<String> = arrayOf("kyocera", "spectralink")

      @JvmStatic
      fun isSupportedDevice(): Boolean {
         // A getManufacturer value starting with either prefix, matched case-sensitively, or a
         // model in TeloKeyHandler.supportedModels counts as supported without checking the list.
         if (!ButtonDeviceFactory.getManufacturer().startsWith("qualcomm", false) &&
            !ButtonDeviceFactory.getManufacturer().startsWith("sonimtech", false) &&
            !TeloKeyHandler.supportedModels.contains(ButtonDeviceFactory.getModel())
         ) {
            val manufacturer = try {
               val field = Build::class.java.getField("MANUFACTURER")
               (field.get(null) as? String)?.takeIf { it.isNotEmpty() }
                  ?: "Unknown manufacturer"
            } catch (e: Exception) {
               "Unknown manufacturer"
            }
            // Otherwise the lowercased Build manufacturer must be in supportedManufacturers; the
            // fallback text never matches, so an unreadable value yields false.
            if (manufacturer.lowercase(Locale.ROOT) !in supportedManufacturers) {
               return false
            }
         }
         return true
      }
   }
}
