/*
 * Content for an onboarding email screen: an illustration, texts and two optional button
 * callbacks, exposed as plain fields to Java.
 */
package app.aso

data class OnboardingAsoEmailViewState(
    val illustration: Int,
    val title: String,
    val subtitle: String,
    val primaryButtonText: String,
    @JvmField val primaryButtonAction: (() -> Unit)?,
    val secondaryButtonText: String,
    @JvmField val secondaryButtonAction: (() -> Unit)?,
)
