package adminconsole

import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity

// Lambda that returns the activity's default ViewModel factory.
class ViewModelFactoryProvider(private val activity: AdminConsoleBenefitsActivity) : () -> Any {
    /**
     * Read on every call, so it returns the activity's current factory.
     */
    override fun invoke(): Any = this.activity.defaultViewModelProviderFactory
}
