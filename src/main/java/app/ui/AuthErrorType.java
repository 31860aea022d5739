/*
 * Kinds of failure that onError reports to an AuthErrorListener.
 */
package app.ui;

public enum AuthErrorType
{
	ERROR_NETWORK, 
	ERROR_VALIDATION, 
}
