/*
 * Fills in a request before sending: prepare turns the timeout into a batch count, keeps the data
 * and connection, and for each target may queue a UdpTransport over a stream and collect distinct
 * high-score targets into a text payload. It ends by setting hasResults from whether a queued
 * wrapper, a connection or a payload list came out of it.
 */
package app.net;

import android.os.SystemClock;

import app.core.KeyframeList;
import app.core.UdpTransport;
import app.core3.ParseUtils;
import app.ui.Address2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class QueryRequest extends BaseRequest {
    public long startTime;
    public int batchCount;
    public Connection2 connection;
    public KeyframeList pending;
    public byte[] data;
    public boolean flagged;
    public boolean hasResults;
    public boolean noTargets;
    public int status;
    public byte[] payload;
    public boolean sent;
    public int unused;

    public final void prepare(int timeout, byte[] data, Address2[] targets, Connection2 connection, StreamConnection stream, boolean useStream, boolean collectTargets) {
        // A timeout below 1 becomes 10000, then counts in steps of 2000 with a floor of one: 0
        // gives 5, 4500 gives 2 and 1500 gives 1.
        this.batchCount = timeout < 1 ? 10000 : timeout;
        if (this.batchCount < 2000) {
            this.batchCount = 1;
        } else {
            this.batchCount /= 2000;
        }
        this.startTime = SystemClock.elapsedRealtime();
        noTargets = targets == null || targets.length == 0;
        List items = null;
        // Without data the targets are ignored, and data, connection, pending and payload keep any
        // earlier values.
        if (data != null && data.length > 0) {
            this.data = data;
            this.connection = connection;
            if (targets != null) {
                int i = 0;
                while (i < targets.length) {
                    Address2 target = targets[i];
                    Object existing = null;
                    if (target != null) {
                        if (stream != null && useStream) {
                            UdpTransport wrapper = new UdpTransport(stream);
                            wrapper.offer(target);
                            // pending is created once and kept across calls, so wrappers from an
                            // earlier prepare stay in it.
                            KeyframeList local = this.pending == null ? new KeyframeList(0, (byte) 0) : pending;
                            this.pending = local;
                            local.add(wrapper);
                        }
                        // Only targets scoring above 10 are listed, and one equal under
                        // Address2.getComparator to a target already listed is skipped.
                        if (collectTargets && target.score > 10) {
                            if (items == null) {
                                items = new ArrayList();
                            }
                            existing = ParseUtils.findFirstEqual(Address2.getComparator(), target, items);
                            if (existing == null) {
                                items.add(target);
                            }
                        }
                    }
                    i++;
                }
                if (items != null) {
                    // Payload is "LT\nto:", the listed targets formatted with format(true) and
                    // joined by commas, then a newline, in UTF-8; status becomes 3 only once
                    // encoding succeeds.
                    StringBuilder builder = new StringBuilder("LT\nto:");
                    for (int i2 = 0; i2 < items.size(); i2++) {
                        if (i2 > 0) {
                            builder.append(",");
                        }
                        builder.append(((Address2) items.get(i2)).format(true));
                    }
                    builder.append("\n");
                    try {
                        this.payload = builder.toString().getBytes("UTF-8");
                        this.status = 3;
                    } catch (UnsupportedEncodingException ignored) {
                    }
                }
            }
        }
        // hasResults turns true for a queued wrapper or a non-null connection argument, then false
        // when targets were given but pending is null and no list was collected; otherwise it
        // keeps its earlier value.
        boolean hasChannel = this.pending != null;
        if (hasChannel || connection != null) {
            this.hasResults = true;
        }
        if (targets != null && targets.length > 0 && !hasChannel && items == null) {
            this.hasResults = false;
        }
    }

    public QueryRequest(ConnectionListener listener, String tag, String endpoint) {
        super(listener, tag, endpoint);
    }
}
