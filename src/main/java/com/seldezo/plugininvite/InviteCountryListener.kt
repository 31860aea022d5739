/*
 * Pushes each country code the picker reports into the view model and clears any shown error.
 */
package com.seldezo.plugininvite

class InviteCountryListener(private val viewModel: InviteViewModel) : SeldezoCountryCodePicker.CountryCodeListener {
    override fun onCountrySelected(cc: String) {
        viewModel.countryCode.value = cc
        viewModel.clearError()
    }
}
