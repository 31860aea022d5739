package devices

import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import app.dispatch2.ConfigStore
import app.settings.ptt.ConfigSpinnerListener
import app.settings.ptt.VoxSeekListener
import com.seldezo.ui.PttButtonConfigureActivity
import pttsettings.ButtonSpecificController

/**
 * The settings page of the voice-activated (VOX) button: the sensitivity and voice tailoring
 * levels (0 to 3) and the activation and deactivation times (in steps of 100 ms), read from and
 * written to the settings that the VOX detector uses. The seek bars and spinners store their
 * values through [VoxSeekListener] and [ConfigSpinnerListener], which reach the screen through
 * [delegate].
 */
class GF929ButtonConfigurePage(activity: PttButtonConfigureActivity) : ButtonSpecificController {

    /** The screen that shows this page; null once the page was reset. */
    @JvmField
    var delegate: PttButtonConfigureActivity? = activity

    private val root = LinearLayout(activity)
    private val sensitivityLabel = TextView(activity)
    private val sensitivityBar = SeekBar(activity)
    private val tailoringLabel = TextView(activity)
    private val tailoringBar = SeekBar(activity)
    private val activationLabel = TextView(activity)
    private val activationSpinner = Spinner(activity)
    private val deactivationLabel = TextView(activity)
    private val deactivationSpinner = Spinner(activity)

    init {
        root.orientation = LinearLayout.VERTICAL
        sensitivityBar.max = MAX_LEVEL
        tailoringBar.max = MAX_LEVEL
        val times = (0..TIME_STEPS).map { "${it * TIME_STEP_MS} ms" }
        activationSpinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, times)
        deactivationSpinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, times)
        // Each control sits beside its title, as the screen's own rows do.
        for ((label, control) in listOf(
            sensitivityLabel to sensitivityBar, tailoringLabel to tailoringBar,
            activationLabel to activationSpinner, deactivationLabel to deactivationSpinner,
        )) {
            val row = LinearLayout(activity)
            row.gravity = Gravity.CENTER_VERTICAL
            row.addView(label, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(control, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            root.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getView(): View = root

    /** Shows the stored values; the listeners are attached after, so showing them stores nothing. */
    override fun update() {
        val config = config() ?: return
        detachListeners()
        val strings = delegate?.getLanguage()
        activationLabel.text = strings?.getString("advanced_vox_activation_time")
        deactivationLabel.text = strings?.getString("advanced_vox_deactivation_time")
        sensitivityBar.progress = config.readInt("voxSensitivity").coerceIn(0, MAX_LEVEL)
        tailoringBar.progress = config.readInt("voxVoiceTailoring").coerceIn(0, MAX_LEVEL)
        activationSpinner.setSelection((config.readInt("voxActivationTime") / TIME_STEP_MS).coerceIn(0, TIME_STEPS), false)
        deactivationSpinner.setSelection((config.readInt("voxDectivationTime") / TIME_STEP_MS).coerceIn(0, TIME_STEPS), false)
        updateSensitivityLabel()
        updateVoiceTailoringLabel()
        sensitivityBar.setOnSeekBarChangeListener(VoxSeekListener(this, 0))
        tailoringBar.setOnSeekBarChangeListener(VoxSeekListener(this, 1))
        activationSpinner.onItemSelectedListener = ConfigSpinnerListener(this, 0)
        deactivationSpinner.onItemSelectedListener = ConfigSpinnerListener(this, 1)
    }

    override fun resume() {
        update()
    }

    /** Detaches the page from the screen: no listener writes a setting after this. */
    override fun reset() {
        detachListeners()
        delegate = null
    }

    fun updateSensitivityLabel() {
        val title = delegate?.getLanguage()?.getString("advanced_vox_sensitivity") ?: ""
        sensitivityLabel.text = "$title ${sensitivityBar.progress}".trim()
    }

    fun updateVoiceTailoringLabel() {
        val title = delegate?.getLanguage()?.getString("advanced_vox_voice_tailoring") ?: ""
        tailoringLabel.text = "$title ${tailoringBar.progress}".trim()
    }

    private fun config(): ConfigStore? = delegate?.getSessionHost()

    private fun detachListeners() {
        sensitivityBar.setOnSeekBarChangeListener(null)
        tailoringBar.setOnSeekBarChangeListener(null)
        activationSpinner.onItemSelectedListener = null
        deactivationSpinner.onItemSelectedListener = null
    }

    private companion object {
        /** Sensitivity and voice tailoring run from 0 (strictest) to 3. */
        const val MAX_LEVEL = 3
        const val TIME_STEP_MS = 100
        /** The spinners offer 0 to 5000 ms. */
        const val TIME_STEPS = 50
    }
}
