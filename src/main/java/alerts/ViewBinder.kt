/*
 * Callback for a CustomSoundViewHolder: tag 0 sets the radio's checked state and shows it only
 * when checked, and any other tag sets the error text.
 */
package alerts

import android.view.View

class ViewBinder(
  private val owner: CustomSoundViewHolder,
  private val tag: Int
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when(tag) {
      0 -> {
        val flagValue = (p1 as Boolean?) == true
        owner.radioButton.apply {
          isChecked = flagValue
          visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        }
      }
      else -> {
        val errorValue = p1 as String?
        owner.errorView.apply {
          text = errorValue
          // A null or empty error collapses the line with GONE, so it takes no space.
          visibility = if (errorValue.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
      }
    }
  }
}
