/*
 * Applies the title or the disabled flag of a VolumeViewModel to a VolumeViewHolder. In both cases
 * the title label is rebuilt from the other value, so a change to either one keeps the label in
 * step.
 */
package alerts

import com.seldezo.ui.TextViewLabels

internal class VolumeBindingListener(
    private val holder: VolumeViewHolder,
    private val item: VolumeViewModel,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        when (kind) {
            0 -> {
                val s = it as String
                holder.volumeTitle?.text = TextViewLabels.buildLabel(holder.volumeTitle, s, item.volumeLabel.value ?: false, null)
            }
            else -> {
                // Here volumeLabel carries a Boolean, and true disables the title, the value label
                // and the seek bar together.
                val disabled = it as Boolean
                holder.volumeTitle?.setEnabled(!disabled)
                holder.volumeLabel?.setEnabled(!disabled)
                holder.volumeSeekBar?.setEnabled(!disabled)
                holder.volumeTitle?.text = TextViewLabels.buildLabel(holder.volumeTitle, item.volumeTitle.value ?: "", disabled, null)
            }
        }
        return Unit
    }
}
