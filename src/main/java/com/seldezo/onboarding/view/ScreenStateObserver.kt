package com.seldezo.onboarding.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.seldezo.ui.ToastUtil

/** Shows each error message of the screen's model that it observes; null or empty shows nothing. */
class ScreenStateObserver(private val fragment: Fragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (value.isNullOrEmpty()) return
        val context = fragment.context ?: return
        ToastUtil.show(context, value)
    }
}
