package security

/** The security settings of the signed-in account that a client context carries. */
interface AccountSecurity
