package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to IapSeldezoWorkClientImpl.
 */
interface IapSeldezoWorkClient

class IapSeldezoWorkClientImpl @Inject constructor() : IapSeldezoWorkClient
