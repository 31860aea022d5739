package components

import com.seldezo.sso.SsoCustomTabsActivity

/** Fills the injected fields of the sign-in custom tabs activity. */
interface SsoCustomTabsActivity_GeneratedInjector {
    fun inject(activity: SsoCustomTabsActivity)
}
