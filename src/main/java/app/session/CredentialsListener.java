/*
 * Receives the result of a credentials request: either the network name, a username, and a
 * password or access token with its type, or an HTTP error code.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.TokenType;

public interface CredentialsListener {
	void onCredentials(
		@NonNull String subdomain,
		@NonNull String username,
		@Nullable String password,
		@Nullable String accessToken,
		@NonNull TokenType tokenType,
		@Nullable String fullName,
		@Nullable String teamName
	);

	void onError(int httpCode);
}
