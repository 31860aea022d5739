/*
 * Contract for a network connection: naming, connect and login progress with timeouts, error text,
 * priority, and sending commands, bytes or address batches. getPeer and getCallback are marked
 * Nullable2 and may return null, and setListener accepts null.
 */
package app.net;

import java.util.List;

import app.clock.LoadRequest;
import app.ui.Address2;

public interface Connection {
	String getName();

	@app.annotations.Nullable2
	Address2 getPeer();

	String getAddress();

	void disconnect();

	boolean isClosed();

	boolean isConnected();

	boolean isTimedOutConnecting();

	boolean isTimedOutLogin();

	void reset();

	boolean isConnectDone();

	boolean isLoginDone();

	String getErrorText();

	String getServerName();

	int getPriority();

	void setPriority(int priority);

	int getTimeout();

	void setTimeout(int timeout);

	@app.annotations.Nullable2
	ConnectionAttemptResult getCallback();

	void setListener(@app.annotations.Nullable2 LoadRequest listener);

	int handleCommand(AudioMessage message);

	int findIndex(Address2 address);

	int sendBytes(byte[] data);

	int sendBatch(List<Address2> addresses, boolean flag);
}
