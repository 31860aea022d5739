/*
 * A function that supplies a flow of account arrays, as AccountsFlowHolder implements it.
 */
package app.account3

import kotlinx.coroutines.flow.Flow

interface AccountListSupplier: () -> Flow<Array<Account2>>
