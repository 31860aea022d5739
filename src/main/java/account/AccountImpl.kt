/*
 * Another name for AccountSession, the account type that NullAccount extends.
 */
package account

typealias AccountImpl = AccountSession
