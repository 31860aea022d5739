/*
 * Uploads image bytes through a TcpConnection inside the AbstractConnectionLoop. The
 * three-argument constructor sends "upload_image_thumb" once to the preferences address; a success
 * there returns an image id and one or two server addresses. The five-argument constructor sends
 * "upload_image" with a known id to the given servers one at a time. It queues the next server
 * only after a connect, read or write failure. errorMessage keeps the first error only, uploaded
 * marks success, and the getters return imageId and servers.
 */
package app.session;

import app.crypto.PublicKey2;
import app.messages.ImageUploadResult;
import app.net.ClientSession;
import app.net.Connection;
import app.net.TcpConnection;
import app.photo.ImageUtils;
import app.ui.Address2;
import java.util.ArrayList;
import org.json.JSONObject;

public final class UploadImageTask extends AbstractConnectionLoop implements ImageUploadResult {

    /**
     * Selects how a successful reply is handled: true means the upload to a known server only
     * needs an empty error.
     */
    public final boolean fromServerList;
    public String imageId;
    public final byte[] imageData;
    /**
     * Holds servers not yet queued. It is null for the thumbnail constructor or an empty list, and
     * then sendNext does nothing.
     */
    public ArrayList pendingTargets;
    public final String token;
    public final String command;
    public String[] servers;
    public boolean uploaded;

    public UploadImageTask(ClientSession session, byte[] data, String str) {
        super(session);
        fromServerList = false;
        this.imageData = data;
        this.token = str;
        this.command = "upload_image_thumb";
        // A single request is queued. Its failures call sendNext, which finds no pending targets,
        // so there is no retry.
        this.requests.add(new SendItem(session.getPreferences().getAddress()));
    }

    public UploadImageTask(ClientSession session, byte[] data, String str, String[] serverList, String someString) {
        super(session);
        fromServerList = true;
        this.imageData = data;
        this.token = str;
        this.command = "upload_image";
        this.servers = serverList;
        this.imageId = someString;
        if (serverList != null && serverList.length > 0) {
            this.pendingTargets = new ArrayList();
            Address2 profile = session.getPreferences().getAddress();
            this.pendingTargets.ensureCapacity(serverList.length);
            for (String server : serverList) {
                // Each server address copies secure and label from the preferences address.
                this.pendingTargets.add(new Address2(server, profile.secure, profile.label));
            }
        }
        // Only the first server is queued now; the rest wait for failure callbacks.
        sendNext();
    }

    @Override
    public final byte[] serialize2(SendItem item) {
        Connection req = item.request;
        if (req == null || this.imageData == null) {
            return null;
        }
        // Secure addresses send without a public key. Other addresses need the preferences key,
        // and without one this item gets no packet.
        boolean secure = item.recipient.secure;
        if (secure) {
            return com.facebook.internal.j0_2.uploadPacket(false, this.imageData, this.username, req.getAddress(), req.getName(), this.endpoint, this.command, 0, this.token, this.imageId, null, this.context.getCallState());
        } else {
            PublicKey2 publicKey2 = this.context.getPreferences().getPublicKey();
            if (publicKey2 != null) {
                return com.facebook.internal.j0_2.uploadPacket(false, this.imageData, this.username, req.getAddress(), req.getName(), this.endpoint, this.command, 0, this.token, this.imageId, publicKey2, this.context.getCallState());
            }
            return null;
        }
    }

    @Override
    public final int getTimeout() {
        return 60000;
    }

    @Override
    public final boolean usesTcp() {
        return false;
    }

    @Override
    public final Connection createConnection(SendItem item) {
        return new TcpConnection();
    }

    @Override
    public final void onResponseParsed(SendItem item) {
        if (item.response != null && item.response.getContentType() == 0) {
            try {
                String text = item.response.getTag();
                JSONObject json = new JSONObject(text != null ? text : "");
                String error = json.optString("error", "");
                if (error.length() == 0) {
                    // In server-list mode the caller's imageId and servers are kept as given.
                    if (fromServerList) {
                        this.uploaded = true;
                    } else {
                        this.imageId = json.optString("id");
                        String server1 = json.optString("server", "");
                        // Both id and server must be present. Otherwise the loop stops with
                        // "invalid response" and uploaded stays false.
                        if (ImageUtils.isEmpty(imageId) || ImageUtils.isEmpty(server1)) {
                            stopped = true;
                            setFirstError("invalid response");
                        } else {
                            String str = json.optString("alt_server", "");
                            if (!ImageUtils.isEmpty(str)) {
                                // servers lists the primary server first, then alt_server when one
                                // was returned.
                                this.servers = new String[]{server1, str};
                            } else {
                                this.servers = new String[]{server1};
                            }
                            this.uploaded = true;
                        }
                    }
                } else {
                    // A server-reported error stops the loop without trying the remaining servers.
                    setFirstError(error);
                    stopped = true;
                }
            } catch (Throwable ex) {
                stopped = true;
                setFirstError("invalid json");
            }
        } else {
            // An unexpected content type records an error, but unlike the other failure paths it
            // neither sets stopped nor queues another server.
            setFirstError("invalid response");
        }
    }

    @Override
    public final void onConnectFailed(SendItem item) {
        setFirstError("connect error");
        // Hands over to the next pending server; when none is left, nothing new is queued.
        sendNext();
    }

    @Override
    public final void onReadFailed(SendItem s) {
        setFirstError("read error");
        sendNext();
    }

    @Override
    public final void onWriteFailed(SendItem s) {
        setFirstError("send error");
        sendNext();
    }

    // Moves the next pending server, if any, into the request queue
    public final void sendNext() {
        ArrayList requestItems = this.requests;
        if (requestItems != null) {
            ArrayList targets = this.pendingTargets;
            if (targets != null && !targets.isEmpty()) {
                Address2 target = (Address2) targets.get(0);
                requestItems.add(new SendItem(target));
                targets.remove(0);
            }
        }
    }

    /**
     * The first error wins. For example, a connect error followed by a read error leaves "connect
     * error", and only an empty message can be replaced.
     */
    public final void setFirstError(String str) {
        if (!ImageUtils.isEmpty(this.errorMessage)) {
            return;
        }
        this.errorMessage = str;
    }

    @Override
    public final boolean isDone() {
        return this.uploaded;
    }

    @Override
    public final String getUploadUrl() {
        return this.imageId;
    }

    @Override
    public final String[] getServerAddresses() {
        return this.servers;
    }
}
