/*
 * Pairs a required primary string with an optional, nullable secondary one.
 */
package onboarding

data class UseIndustryContainer(
    val primary:   String,
    val secondary: String?
)
