/*
 * Receives failures reported either as an AuthErrorType code or as free message text.
 */
package app.ui;

import app.annotations.NonNull2;

public interface AuthErrorListener 
{
	void onError(@NonNull2 AuthErrorType error);

	void onErrorMessage(@NonNull2 String message);
}
