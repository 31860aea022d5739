/*
 * Clears the view model's flagFlow by setting it to false.
 */
package app.iap

internal class UpgradeFlagResetJob(private val viewModel: IapManageViewModel) {
  fun run() {
    viewModel.flagFlow.value = false
  }
}
