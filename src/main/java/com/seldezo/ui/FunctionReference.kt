package com.seldezo.ui

import onboarding.OnboardingConsoleViewModel

/**
 * A bound reference to a no-argument method, used where a screen hands a view model method on as a
 * callback. The function index picks the method: 7 is the positive button of the onboarding
 * console's "link sent" dialog.
 */
class FunctionReference(
    @JvmField val arity: Int,
    @JvmField val receiver: Any?,
    @JvmField val owner: Class<*>?,
    @JvmField val name: String?,
    @JvmField val signature: String?,
    @JvmField val flags: Int,
    @JvmField val functionIndex: Int
) : () -> Unit {

    override fun invoke() {
        when (functionIndex) {
            7 -> (receiver as OnboardingConsoleViewModel).onDialogPositiveButtonClicked()
            else -> throw IllegalStateException("No method for function index $functionIndex")
        }
    }
}
