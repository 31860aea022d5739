package app.checks

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One test of the diagnostics: it starts undecided (null), and pass or fail decides it. A later
 * call overrides an earlier one, so the last measurement counts.
 */
open class CheckResult {
    private val result = MutableStateFlow<Boolean?>(null)

    val passed: StateFlow<Boolean?> = result

    fun pass() {
        result.value = true
    }

    fun fail() {
        result.value = false
    }

    fun reset() {
        result.value = null
    }
}
