/*
 * Mutable set of screen labels, each a nullable var defaulting to null, so callers can fill them
 * in one by one.
 */
package app.analytics.action

data class GalroVanEmailViewState(
  var emailTitleText: String? = null,
  var emailHintText: String? = null,
  var emailSubtitleText: String? = null,
  var scanQrCodeButtonText: String? = null,
  var continueButtonText: String? = null
)
