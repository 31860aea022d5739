/*
 * A login failure that carries a numeric code, an optional detail that overrides the message, the
 * account data involved, and optional extra and source strings.
 */
package app.net;

import app.account3.Account2;

public class LoginException extends CodedException {
	public final String detail;
	public final Account2 errorInfo;
	public final String extra;
	public final String source;

	public LoginException(int code, String detail, String message, Account2 errorInfo) {
		// Leaves extra and source null.
		this(code, detail, message, errorInfo, (String)null, (String)null);
	}

	public LoginException(int code, String detail, String message, Account2 errorInfo, String extra, String source) {
		super(code, message);
		this.detail = detail;
		this.errorInfo = errorInfo;
		this.extra = extra;
		this.source = source;
	}

	public final int getCode() {
		return this.code;
	}

	public final String getExtra() {
		return this.extra;
	}

	public final String getBaseMessage() {
		return super.getMessage();
	}

	public final String getDetail() {
		return this.detail;
	}

	public final String getSource() {
		return this.source;
	}

	/**
	 * Returns detail unless io.valnetra.d_2.p(detail) holds, in which case it returns the
	 * constructor message. getBaseMessage always gives the constructor message.
	 */
	@Override
	public final String getMessage() {
		return io.valnetra.d_2.p(this.detail) ? super.getMessage() : this.detail;
	}
}
