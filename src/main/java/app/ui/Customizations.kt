package app.ui

/** The server customization of the app: [DefaultCustomizationProvider] reads and stores it. */
typealias Customizations = CustomizationProvider
typealias AccountCustomizations = CustomizationProvider
typealias CustomizationsImpl = DefaultCustomizationProvider

/** A server customization; the stored, default and empty ones all implement [AccountDomains]. */
typealias LayoutOrientation = AccountDomains
