package app.net;

public final class ProtocolException2 extends Exception {
	public final int code;
	public final String message;
	public final boolean retryable;
	public final String details;

	/** The server's error code, under the name that the sign-in task reads. */
	public int getErrorCode() {
		return code;
	}

	/**
	 * The message is kept only in a field; Exception itself receives none, so getMessage returns
	 * null.
	 */
	public ProtocolException2(int code, String message, String details, boolean retryable) {
		this.code = code;
		this.message = message;
		this.retryable = retryable;
		this.details = details;
	}
}
