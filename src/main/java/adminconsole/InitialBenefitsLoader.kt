package adminconsole

// Rebuilds the localized benefits state and publishes it to the view model's state flow.
class InitialBenefitsLoader(private val viewModel: AdminConsoleBenefitsViewModel) {
    /**
     * Re-reads every string from languageManager, picking up changed localizations.
     */
    suspend fun load() {
        val benefits = viewModel.buildBenefits()
        this.viewModel.benefitsState.emit(benefits)
    }
}
