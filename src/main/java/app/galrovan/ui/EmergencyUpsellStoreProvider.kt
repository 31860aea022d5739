package app.galrovan.ui

import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity

/**
 * Supplies either the [EmergencyUpsellActivity]'s ViewModelStore or its default CreationExtras,
 * depending on [action].
 */
class EmergencyUpsellStoreProvider(
    private val activity: EmergencyUpsellActivity,
    private val action: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Every action other than STORE yields the creation extras, not only CREATION_EXTRAS.
        return when (action) {
            STORE -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }

    companion object {
        const val STORE = 0
        const val CREATION_EXTRAS = 1
    }
}
