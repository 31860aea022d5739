package starring

/** The address-book contact picker (see contactpicker.ContactPicker), as the view model factory names it. */
typealias StarringInfoProvider = contactpicker.ContactPicker
