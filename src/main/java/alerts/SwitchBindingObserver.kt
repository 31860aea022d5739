/*
 * Pushes one SoundConfigItem field into a SwitchViewHolder's switch, with kind choosing the field.
 * Kind 0 is the title, kind 1 is checked, and any other kind is the enabled flag. The label is
 * rebuilt from whichever of title and enabled did not change.
 */
package alerts

import androidx.lifecycle.Observer
import com.seldezo.ui.TextViewLabels

internal class SwitchBindingObserver(
    private val holder: SwitchViewHolder,
    private val item: SoundConfigItem,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val s = it as String
                holder.switchControl.text = TextViewLabels.buildLabel(holder.switchControl, s, item.enabled.value ?: false, null)
            }
            1 -> {
                val b = it as Boolean
                val sc = holder.switchControl
                // Detach the listener so that restoring the state does not write back to the config
                sc.setOnCheckedChangeListener(null)
                sc.setChecked(b)
                sc.setOnCheckedChangeListener(SwitchCheckListener(item, 0))
            }
            else -> {
                // A true enabled value disables the switch, which matches SwitchCheckListener
                // writing only while enabled is not true.
                val disabled = it as Boolean
                holder.switchControl.setEnabled(!disabled)
                holder.switchControl.text = TextViewLabels.buildLabel(holder.switchControl, item.title.value ?: "", disabled, null)
            }
        }
    }
}
