package components

import com.seldezo.sso.SsoCustomTabsActivity

/** Fills the injected fields of the sign-in custom tabs activity. */
internal interface SsoCustomTabsActivity_GeneratedInjector {
    fun inject(activity: SsoCustomTabsActivity)
}
