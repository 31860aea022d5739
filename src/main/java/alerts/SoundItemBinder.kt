/*
 * Callback for a SoundViewHolder: tag 0 sets the radio's checked state and shows it only when
 * checked, and any other tag sets the title text.
 */
package alerts

import android.view.View

class SoundItemBinder(
  private val owner: SoundViewHolder,
  private val tag: Int
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when(tag) {
      0 -> {
        // A null value counts as unchecked.
        val flagValue = (p1 as Boolean?) == true
        owner.radioButton.apply {
          isChecked = flagValue
          visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        }
      }
      else -> {
        val title = p1 as String?
        owner.titleView.text = title
      }
    }
  }
}
