package sso

/** The SSO sign-in session that the SSO sign-in screen shares with its activity. */
class SsoSession
