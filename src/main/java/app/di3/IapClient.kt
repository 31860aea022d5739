package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to IapClientImpl.
 */
interface IapClient

class IapClientImpl @Inject constructor() : IapClient
