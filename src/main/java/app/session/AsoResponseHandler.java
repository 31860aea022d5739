/*
 * Handles the reply to an HTTP request for one of two callers, chosen by the constructor used. The
 * notification constructor sets state 0: the reply is parsed as JSON credentials, and each problem
 * is passed to reportFailure with a numeric code. A good reply goes to the notification's
 * CredentialsListener, either directly or posted through its UiRunner. The ChatSession constructor
 * sets state 1: the raw reply bytes are wrapped in a ModerationTask that is posted to the session.
 * Both callbacks clear callback.listener in every branch.
 */
package app.session;

import app.account3.Account2;
import app.net.HttpClient;
import app.net.HttpClientImpl;

public final class AsoResponseHandler
	extends app.callbacks.Callback {
	public final Object target;
	public final Object extra;
	public final HttpClientImpl callback;
	/**
	 * Set only by the constructors, to 0 for the notification and URL form or 1 for the session
	 * and account form. Any value other than 0 falls to the default branches.
	 */
	public final int state;
	/**
	 * Subtracted from SystemClock.elapsedRealtime() in every log line, so each message reports the
	 * request's duration in milliseconds.
	 */
	public final long startTime;

	public AsoResponseHandler(
		android.support.v4.media.n_2 notification,
		HttpClientImpl callback,
		long startTime,
		String url
	) {
		super();
		this.state = 0;
		this.target = notification;
		this.callback = callback;
		this.startTime = startTime;
		// In state 0, extra holds the request URL and is used below to derive a network name when
		// the reply lacks one.
		this.extra = url;
	}

	public AsoResponseHandler(
		ChatSession host,
		Account2 account,
		long startTime,
		HttpClientImpl callback
	) {
		super();
		this.state = 1;
		this.target = host;
		this.extra = account;
		this.startTime = startTime;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(HttpClient loader, byte[][] state) {
		HttpClientImpl callback = this.callback;
		Object target = this.target;
		Object extra = this.extra;
		switch (this.state) {
			case 0: {
				// Cleared first, so every return path below has already detached the listener.
				callback.listener = null;
				android.support.v4.media.n_2 notification = (android.support.v4.media.n_2) target;
				long startTime = this.startTime;
				// A null reply counts as an empty response and is reported with code 2, the same
				// code used for bad JSON and 503.
				if (state == null) {
					app.log.AppUtils.logDebug("(ASO) Received an empty response in " +
						(android.os.SystemClock.elapsedRealtime() - startTime) +
						" ms");
					android.support.v4.media.n_2.reportFailure(notification, 2);
				} else {
					String json = io.valnetra.d_2.j(state);
					// A null decode becomes "", which JSONObject rejects, so that case ends in the
					// bad-json branch below.
					if (json == null) {
						json = "";
					}
					org.json.JSONObject obj = null;
					try {
						obj = new org.json.JSONObject(json);
					} catch (Throwable th) {
						app.log.AppUtils.logDebug("(ASO) Received a bad json " +
							(android.os.SystemClock.elapsedRealtime() - startTime) +
							" ms");
						android.support.v4.media.n_2.reportFailure(notification, 2);
						return;
					}


					try {
						// optString returns "" for a missing key, so a reply with no code skips
						// both error checks. The comparison ignores case.
						String code = obj.optString("code");
						if (code == null) {
							code = "";
						}
						if (code.equalsIgnoreCase("500")) {
							app.log.AppUtils.logDebug("(ASO) Received error 500 in " +
								(android.os.SystemClock.elapsedRealtime() - startTime) +
								" ms");
							android.support.v4.media.n_2.reportFailure(notification, 1);
							return;
						}

						if (code.equalsIgnoreCase("503")) {
							app.log.AppUtils.logDebug("(ASO) Received error 503 in " +
								(android.os.SystemClock.elapsedRealtime() - startTime) +
								" ms");
							android.support.v4.media.n_2.reportFailure(notification, 2);
							return;
						}

						// getString throws when network or username is absent, and the outer catch
						// reports that with code 3. The optString fields default to "" instead.
						String network = obj.getString("network");
						String username = obj.getString("username");
						String password = obj.optString("password");
						String token = obj.optString("token");
						account.TokenType tokenType =
							account.TokenType.fromValue(obj.optString("tokenType"));
						// isNull is true for both a missing key and JSON null, so either one gives
						// a Java null rather than the text "null".
						String fullname = obj.isNull("full_name") ? null : obj.optString("full_name");
						String teamName = obj.isNull("team_name") ? null : obj.optString("team_name");

						// Without a network name the first label of the request host is used
						if (app.photo.ImageUtils.isEmpty(network)) {
							network = (String) extra;
							String host = null;
							try {
								android.net.Uri u = android.net.Uri.parse(network);
								host = u.getHost();
								if (!app.photo.ImageUtils.isEmpty(host) && host.contains("."))
									network = host.substring(0, host.indexOf('.'));
								else
									network = null;
							} catch (Exception ignored) {
								network = null;
							}
						}

						// && binds tighter than ||, so the reply is rejected when network or
						// username is empty, or when password and token are both empty. Either a
						// password or a token is enough.
						if (app.photo.ImageUtils.isEmpty(network) ||
							app.photo.ImageUtils.isEmpty(username) ||
							app.photo.ImageUtils.isEmpty(password) &&
								app.photo.ImageUtils.isEmpty(token)) {
							app.log.AppUtils.logDebug("(ASO) Received an unexpected json in " +
								(android.os.SystemClock.elapsedRealtime() - startTime) +
								" ms");
							android.support.v4.media.n_2.reportFailure(notification, 3);
							return;
						}

						CredentialsListener listener =
							(CredentialsListener) notification.j;
						app.clock.UiRunner uiRunner =
							(app.clock.UiRunner) notification.i;
						// With no UiRunner the listener runs on the calling thread. Otherwise
						// DeferredCall carries the same seven values to the runner.
						if (uiRunner == null) {
							listener.onCredentials(network, username, password, token, tokenType,
								fullname, teamName);
						} else {
							uiRunner.post(new DeferredCall(
								listener, network, username, password, token, tokenType, fullname,
								teamName));
						}
					} catch (Throwable th) {
						app.log.AppUtils.logDebug("(ASO) Received an invalid json in " +
							(android.os.SystemClock.elapsedRealtime() - startTime) +
							" ms");
						android.support.v4.media.n_2.reportFailure(notification, 3);
					}
				}
				break;
			}

			default: {
				ChatSession chatSession = (ChatSession) target;
				// Parsing is left to ModerationTask, which receives this handler, the account, the
				// raw bytes, startTime and the constant 2.
				ModerationTask task = new ModerationTask(this, (Account2) extra, state,
					this.startTime, 2);
				chatSession.postTask(task);
				callback.listener = null;
				break;
			}
		}


	}

	@Override
	public final void onFailure(HttpClient client, int stage, String label, byte[][] bytes) {
		HttpClientImpl callback = this.callback;
		switch (this.state) {
			case 0: {
				callback.listener = null;
				app.log.AppUtils.logDebug("(ASO) Failed to receive credentials in " +
					(android.os.SystemClock.elapsedRealtime() - this.startTime) +
					" ms (" + stage + "; " + label + ")");
				// A transport failure in state 0 gives code 2. Other states only drop the listener
				// and report nothing.
				android.support.v4.media.n_2.reportFailure(
					(android.support.v4.media.n_2) target, 2);
				break;
			}

			default: {
				callback.listener = null;
				break;
			}
		}

	}
}
