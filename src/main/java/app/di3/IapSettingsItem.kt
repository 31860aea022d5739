package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to IapSettingsItemImpl.
 */
interface IapSettingsItem

class IapSettingsItemImpl @Inject constructor() : IapSettingsItem
