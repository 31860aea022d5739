/*
 * Shows the emergency countdown dialog and keeps its icon, text and labels in step with the
 * countdown state. show returns null unless the emergency handler is sending. It then sets reverse
 * mode and a 5-second start, inflates the layout and toggles the countdown or reverse views. Next
 * it wires the two buttons and builds the dialog through AlertTask, then fills labels before
 * adding the secure flag and showing. updateLabels sets the title and button texts and then calls
 * updateCountdown, which writes either the reverse message or the timer icon and number for the
 * current seconds.
 */
package com.seldezo.ui

import app.clock.IntentUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.emergency.EmergencyHandler
import app.imagecache.StatusColor
import app.inject.Provider2
import app.resources.Dimens
import app.resources.Layouts
import app.resources.ViewIds
import kotlinx.coroutines.CoroutineScope
import app.ui.AppServices
import app.ui.ResourceIds
import com.google.android.material.sidesheet.a_2
import java.text.NumberFormat

/**
 * The view fields stay null until show runs, and every update method null-checks them.
 */
class EmergencyDialogController(
  @JvmField val listener: EmergencyListener,
  @JvmField val signInManager: Provider2<*>,
) {
  @JvmField var dialog: AlertDialog? = null
  @JvmField var icon: ImageView? = null
  @JvmField var countdownText: TextView? = null
  @JvmField var reverseText: TextView? = null
  @JvmField var sendButton: Button? = null
  @JvmField var cancelButton: Button? = null
  @JvmField var sending: Boolean = false
  @JvmField var reverse: Boolean = false
  /**
   * The remaining seconds, set to 5 by show, drive both the icon index and the displayed number.
   */
  @JvmField var seconds: Long = 0L
  @JvmField var sent: Boolean = false
  @JvmField var dark: Boolean = false
  @JvmField var timer: CoroutineScope? = null

  fun show(
    activity: SeldezoActivityBase,
    uiCallback: DeferredAction2?,
  ): AlertDialog? {
    val emergencyHandler = AppServices.emergencyProvider.get() as EmergencyHandler
    if (!emergencyHandler.isSending) {
      return null
    }

    emergencyHandler.getEmergencyButtonType()
    // Reverse mode follows the handler's audio support and decides every later view and label
    // choice.
    reverse = emergencyHandler.isAudioSupported
    seconds = 5L
    val paramListener = AlertTask(this, uiCallback)
    // The same theme test that createDialog makes below picks the dialog's style.
    dark = IntentUtils.isDarkTheme(activity)
    val emergencyDialogView = LayoutInflater.from(activity)
      .inflate(Layouts.dialog_emergency_countdown, null)
    val countdownView = emergencyDialogView?.findViewById<ViewGroup>(ViewIds.countdownView)
    if (countdownView != null) {
      // Reverse mode hides the countdown and shows the
      // reverse text, otherwise the opposite; visibility is written only when it differs.
      if (countdownView.visibility != View.GONE && this.reverse) {
        countdownView.visibility = View.GONE
      } else if (countdownView.visibility != View.VISIBLE && !this.reverse) {
        countdownView.visibility = View.VISIBLE
      }
    }

    this.icon = countdownView?.findViewById(ViewIds.countdownIcon)
    this.countdownText = countdownView?.findViewById(ViewIds.countdownTextView)
    val reverseTextView = emergencyDialogView?.findViewById<TextView>(ViewIds.countdownReverseTextView)
    if (reverseTextView != null) {
      if (reverseTextView.visibility != View.VISIBLE && this.reverse) {
        reverseTextView.visibility = View.VISIBLE
      } else if (reverseTextView.visibility != View.GONE && !this.reverse) {
        reverseTextView.visibility = View.GONE
      }
    }

    this.reverseText = reverseTextView

    val callbackView = emergencyDialogView?.findViewById<Button>(ViewIds.sendButton)
    callbackView?.setOnClickListener(DialogClickListener2(this, 0))
    this.sendButton = callbackView

    val cancelView = emergencyDialogView?.findViewById<Button>(ViewIds.cancelButton)
    cancelView?.setOnClickListener(DialogClickListener2(this, 1))
    this.cancelButton = cancelView
    // The dialog is created only after the views are found and the click listeners set. It is
    // stored before updateLabels, which sets its title.
    val delayedAction = paramListener.createDialog(activity, null, emergencyDialogView, false)
    this.dialog = delayedAction
    updateLabels()
    // The secure flag is added before the dialog is shown.
    paramListener.addSecureFlag()
    paramListener.show()

    return delayedAction
  }

  fun updateCountdown() {
    if (this.reverse) {
      val text = AppServices.languageManager
      // Below 2 seconds the singular text is used. Otherwise %n% becomes the locale-formatted
      // count, so 3 gives "3". Either result replaces %time% in the reverse message.
      val longerText = if (this.seconds < 2L) {
        text.getString("time_second_ex")
      } else {
        val longerTextString = text.getString("time_seconds_ex")
        val textInstance = NumberFormat.getInstance()
        val formatted = textInstance.format(this.seconds)
        longerTextString.replace("%n%", formatted, false)
      }
      this.reverseText?.text =
        text.getString("emergency_send_emergency_reverse_alert_message").replace("%time%", longerText, false)
    } else {
      val handler = this.icon
      if (handler != null) {
        val countdown = 5L
        // Maps seconds to a timerKeys index in 0 to 4: 5 gives (5-0)%5 = 0, the first key; 4 gives
        // 1; 1 gives 4, the last key; 0 also gives 0.
        val index = ((countdown - this.seconds % countdown) % countdown).toInt()
        // The icon size is the regular dimension, raised to the minimum dimension if smaller.
        val countdownIconSize = UiHelpers.getAppDimensionPixels(
          Dimens.emergency_countdown_icon_size,
        ).coerceAtLeast(UiHelpers.getAppDimensionPixels(Dimens.emergency_countdown_icon_size_min))
        val iconName = timerKeys[index]
        val statusColor = if (this.dark) {
          StatusColor.DARK
        } else {
          StatusColor.LIGHT
        }
        val resources = handler.context.resources
        // A dark theme takes the light countdown colour, and a light theme takes the dark one.
        val tint = resources.getColor(if (this.dark) {
          ResourceIds.emergency_countdown_light
        } else {
          ResourceIds.emergency_countdown_dark
        })
        handler.setImageDrawable(a_2.q(iconName, statusColor, countdownIconSize, tint, true))
        // The numeric countdown is written only in non-reverse mode and only when the icon view
        // exists.
        this.countdownText?.text = this.seconds.toString()
        val iconView = this.icon
        if (iconView != null) {
          val params = iconView.layoutParams
          if (params != null) {
            params.width = countdownIconSize
            params.height = countdownIconSize
            iconView.layoutParams = params
          }
        }
      }
    }
  }

  /**
   * The title and send-button keys follow reverse mode. Calling updateCountdown last refreshes the
   * countdown part together with the labels.
   */
  fun updateLabels() {
    val title: String
    val text = AppServices.languageManager
    if (this.reverse) {
      title = "emergency_send_emergency_reverse_alert_title"
    } else {
      title = "emergency_send_emergency_alert_title"
    }
    this.dialog?.setTitle(text.getString(title))
    this.sendButton?.text = text.getString(
      if (this.reverse) "emergency_send_emergency_confirm" else "emergency_send_emergency_send",
    )
    this.cancelButton?.text = text.getString("button_cancel")
    updateCountdown()
  }

  companion object {
    /**
     * Five keys, matching the 0 to 4 range that updateCountdown's modulo produces.
     */
    @JvmField
    val timerKeys: Array<String> = arrayOf(
      "emergency_timer_1",
      "emergency_timer_2",
      "emergency_timer_3",
      "emergency_timer_4",
      "emergency_timer_5",
    )
  }
}
