/*
 * Supplies an account's session basis, token, user name and email; any may be null.
 */
package account2

import gdpr.LawfulBasis

interface AccountSource {
    fun getSession(): LawfulBasis?
    fun getToken(): String?
    fun getUserName(): String?
    fun getEmail(): String?
}
