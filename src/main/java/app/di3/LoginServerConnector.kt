package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to LoginServerConnectorImpl.
 */
interface LoginServerConnector

class LoginServerConnectorImpl @Inject constructor() : LoginServerConnector
