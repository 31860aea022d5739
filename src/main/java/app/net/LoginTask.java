/*
 * Runs one login attempt against one server on a background task. It may wait out throttling, then
 * connects, fetches the server public key on an insecure socket and sends the handshake. If the
 * server answers "invalid username", it reconnects once with the redirect server and token. A
 * LoginSession is offered to loginCallback and errors to errorCallback via setIfAbsent. Every exit
 * decrements the throttle counter when not throttled, and always decrements cleanup and releases
 * syncLock; these objects are shared with parallel attempts.
 */
package app.net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.account3.Account2;
import app.clock.BackgroundTask;
import app.clock.CancellableTask;
import app.clock.LoadRequest;
import app.core.NetworkState;
import app.core3.Counter;
import app.core3.SyncHolder;
import app.crypto.PublicKey2;
import app.login.LoginSession;
import app.login.SortableAddress;
import app.session.PublicKeyRequest;
import app.ui.Address2;

public final class LoginTask extends BackgroundTask {
	public final LoadingState client;
	public final boolean throttled;
	public final CancellableTask cancelToken;
	public final LoadRequest lock;
	public final Counter throttle;
	public final Address2 server;
	public final boolean secure;
	public final String username;
	public final CancellableTask token;
	public final Account2 options;
	public final String handshake;
	public final boolean compress;
	public final String redirectServer;
	public final String redirectToken;
	public final SyncHolder loginCallback;
	public final LoadRequest syncLock;
	public final ArrayList listeners;
	public final SyncHolder errorCallback;
	public final Counter cleanup;

	public LoginTask(LoadingState client, boolean throttled, CancellableTask cancelToken, LoadRequest lock, Counter throttle, Address2 server, boolean secure, String username, CancellableTask token, Account2 options, String handshake, boolean compress, String redirectServer, String redirectToken, SyncHolder loginCallback, LoadRequest syncLock, ArrayList listeners, SyncHolder errorCallback, Counter cleanup) {
		super("logon init");
		this.client = client;
		this.throttled = throttled;
		this.cancelToken = cancelToken;
		this.lock = lock;
		this.throttle = throttle;
		this.server = server;
		this.secure = secure;
		this.username = username;
		this.token = token;
		this.options = options;
		this.handshake = handshake;
		this.compress = compress;
		this.redirectServer = redirectServer;
		this.redirectToken = redirectToken;
		this.loginCallback = loginCallback;
		this.syncLock = syncLock;
		this.listeners = listeners;
		this.errorCallback = errorCallback;
		this.cleanup = cleanup;
	}

	@Override
	public final void run() {
		// Declared outside the inner try so the finally block closes whichever socket is current,
		// including one reopened for the retry.
		ServerRequest socket = null;

		try {
			if (this.throttled && !this.cancelToken.isCancelled()) {
				synchronized(this.lock) {
					// Pauses 500 ms only when the throttle count is above zero and the lock is not
					// busy. The check and the pause both happen under the lock.
					if (this.throttle.count > 0 && !this.lock.isBusy()) {
						LoadingState.getLogger(this.client).info("(LOGIN) Throttling login server " + this.server);
						this.lock.pause(500L);
					}
				}
			}

			if (!this.cancelToken.isCancelled()) {
				LoadingState.getLogger(this.client).info("(LOGIN) Connecting to login server " + this.server);

				try {
					// A null result is not thrown. It reaches the socket == null branch below and
					// is stored as a "can't connect" error.
					socket = this.client.connectTo(this.server, this.cancelToken, this.secure, this.client.useProxy, this.username);
					if (!this.cancelToken.isCancelled()) {
						JSONObject redirectData = new JSONObject();
						PublicKey2 publicKey = null;
						String error = null;
						if (socket != null) {
							LoadingState.getLogger(this.client).info("(LOGIN) Connected to login server " + this.server);
							if (!socket.isSecure()) {
								LoadingState.getLogger(this.client).info("(LOGIN) Requesting public key from " + this.server);
								ClientSession session = (ClientSession)LoadingState.getSessionFuture(this.client).get();
								PublicKeyRequest call = new PublicKeyRequest(session, null, socket);
								// The CancelRunnable is registered with token only for the
								// duration of call.run.
								CancelRunnable cancelCallback = new CancelRunnable(call, 2);
								this.token.register(cancelCallback);
								call.run();
								this.token.unregister(cancelCallback);
								publicKey = call.publicKey;
								if (publicKey == null) {
									// The code is 0 when NetworkState.DEFAULT reports a connection
									// and 17 otherwise. The null-socket error below uses the same
									// choice.
									throw new LoginException(NetworkState.DEFAULT.isConnected() ? 0 : 17, (String)null, "can't get server public key", this.options.copy());
								}

								LoadingState.getLogger(this.client).info("(LOGIN) Received public key from " + this.server);
							}

							if (this.handshake != null && !this.cancelToken.isCancelled()) {
								LoadingState.getLogger(this.client).info("(LOGIN) Sending handshake to " + this.server);
								// The first handshake passes a null redirect server and token.
								// publicKey is still null here when the socket is secure.
								String jsonString = this.client.performHandshake(socket, (String)null, (String)null, this.handshake, false, !socket.isSecure(), false, publicKey, this.options.getSessionKey(), this.compress, null, this.cancelToken);
								redirectData = new JSONObject(jsonString);
								// A missing "error" key becomes "", which the checks below treat
								// as no error.
								error = redirectData.optString("error", "");
								// The retry happens only when redirectServer is set and the error
								// is "invalid username" in any letter case. The first socket is
								// closed before reconnecting; a null reconnect falls into the
								// null-socket branch below.
								if (this.redirectServer != null && !this.cancelToken.isCancelled() && error.equalsIgnoreCase("invalid username")) {
									socket.close();
									if (!this.cancelToken.isCancelled()) {
										LoadingState.getLogger(this.client).info("(LOGIN) Detected outdated login server, reconnecting to " + this.server);
										socket = this.client.connectTo(this.server, this.cancelToken, this.secure, this.client.useProxy, this.username);
										if (!this.cancelToken.isCancelled() && socket != null) {
											LoadingState.getLogger(this.client).info("(LOGIN) Connected to outdated login server " + this.server);
											LoadingState.getLogger(this.client).info("(LOGIN) Sending handshake to " + this.server);
											String retryJsonString = this.client.performHandshake(socket, this.redirectServer, this.redirectToken, this.handshake, false, !socket.isSecure(), false, publicKey, this.options.getSessionKey(), this.compress, null, this.cancelToken);
											redirectData = new JSONObject(retryJsonString);
											error = redirectData.optString("error", "");
										}
									}
								}
							}
						}

						if (!this.cancelToken.isCancelled()) {
							if (socket == null) {
								if (!this.cancelToken.isCancelled()) {
									LoadingState.getLogger(this.client).error("(LOGIN) Login server " + this.server + " refused to connect: socket is null");
									this.errorCallback.setIfAbsent(new LoginException(NetworkState.DEFAULT.isConnected() ? 0 : 17, (String)null, "can't connect", this.options.copy()));
								}
							} else {
								// A session is built on success (null or empty error) and also for
								// the listed server errors, which are compared case-sensitively.
								// For "banned", both a session and an error are published. An
								// unlisted error, such as "timeout", yields only an error.
								if (error == null || error.length() == 0 || error.equals("invalid username") || error.equals("invalid password") || error.equals("banned") || error.equals("brute force") || error.equals("update") || error.equals("busy") || error.equals("license error") || error.equals("expired") || error.equals("wrong network") || error.equals("suspended")) {
									LoginSession loginSession = new LoginSession(socket, new Address2(this.server, this.secure, this.username), this.options, publicKey);
									loginSession.applyResponse(redirectData);
									// Only when this attempt's session is stored: each listener's
									// sort keys are cleared under syncLock. socket is also set to
									// null, so the finally block leaves open the socket now held
									// by the session.
									if (this.loginCallback.setIfAbsent(loginSession)) {
										synchronized(this.syncLock) {
											Iterator iterator = this.listeners.iterator();

											while(iterator.hasNext()) {
												SortableAddress address = (SortableAddress)iterator.next();
												address.getSortKeys().clear();
											}
										}

										socket = null;
									}
								}

								if (error != null && error.length() > 0) {
									LoadingState.getLogger(this.client).error("(LOGIN) Login server " + this.server + " returned ar error: " + error);
									// Any non-empty error becomes an exception through
									// createLoginException, which receives the full response.
									this.errorCallback.setIfAbsent(LoadingState.createLoginException(error, redirectData));
								}
							}
						}
					}
				} catch (IOException | JSONException e) {
					// Failures that arrive after cancellation are neither logged nor stored.
					if (!this.cancelToken.isCancelled()) {
						LoadingState.getLogger(this.client).logError("(LOGIN) Failed to connect to login server " + this.server, e);
						this.errorCallback.setIfAbsent(e);
					}
				} finally {
					if (socket != null) {
						socket.close();
					}

				}
			}
		} catch (Throwable t) {
			// Any other throwable that escapes the steps above is stored unless cancelled and is
			// always logged. The finally block then does the same counter bookkeeping as the
			// normal exit, and the method returns.
			try {
				if (!this.cancelToken.isCancelled()) {
					this.errorCallback.setIfAbsent(t);
				}

				LoadingState.getLogger(this.client).logError("(LOGIN) An unexpected exception occurred in the login sequence " + this.server, t);
			} finally {
				// When not throttled, each finished attempt lowers the shared throttle count. The
				// lock is marked finished once the count drops below 1, for example from 1 to 0.
				if (!this.throttled) {
					synchronized(this.lock) {
						this.throttle.decrement();
						if (this.throttle.count < 1) {
							this.lock.finished = true;
						}
					}
				}

				// cleanup is lowered and syncLock released on every exit path, once per attempt.
				synchronized(this.syncLock) {
					this.cleanup.decrement();
					this.syncLock.release();
				}

			}

			return;
		}

		// Normal exit: the same bookkeeping as the exception path above, run exactly once.
		if (!this.throttled) {
			synchronized(this.lock) {
				this.throttle.decrement();
				if (this.throttle.count < 1) {
					this.lock.finished = true;
				}
			}
		}

		synchronized(this.syncLock) {
			this.cleanup.decrement();
			this.syncLock.release();
		}

	}
}
