package app.session;

import app.net.ClientSession;

/**
 * A command that is sealed for the login server and answered with JSON: the mode-0
 * {@link CommandPacket} whose payload is the command that a subclass builds in getSecretKey.
 */
public abstract class BaseEncryptedRequest extends CommandPacket {

	public BaseEncryptedRequest(ClientSession clientSession) {
		super(clientSession);
	}

	/** The command's JSON as UTF-8 bytes; null when there is nothing to send. */
	public abstract byte[] getSecretKey();

	@Override
	public final byte[] buildPayload() {
		return getSecretKey();
	}
}
