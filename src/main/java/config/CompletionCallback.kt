package config

import com.seldezo.ui.DialogHost

/**
 * Run when a settings model has finished loading; mode 2 closes the progress dialog that the
 * host showed while it waited.
 */
class CompletionCallback(private val target: Any?, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            2 -> (target as? DialogHost)?.dismissDialog()
            else -> (target as? Runnable)?.run()
        }
    }
}
