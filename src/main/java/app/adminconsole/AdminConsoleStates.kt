/*
 * Contract for a source that hands out a flow of admin console results.
 */
package app.adminconsole

import app.adminconsole.model.BenefitsResult
import kotlinx.coroutines.flow.Flow

interface AdminConsoleStates {
    fun observeState(): Flow<BenefitsResult>
}
