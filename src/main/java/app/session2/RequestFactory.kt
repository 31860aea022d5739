/*
 * Builds an SsoSessionState from a given BaseServiceConfig through one method.
 */
package app.session2

import app.ui.BaseServiceConfig
import app.ui.SsoSessionState

interface RequestFactory {
    fun createRequest(type: BaseServiceConfig): SsoSessionState
}
