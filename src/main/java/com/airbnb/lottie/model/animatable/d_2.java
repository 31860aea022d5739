/*
 * One class serving several roles, set by which constructor ran, with c, d, e and b cast to suit
 * that role. In the stream role, b sends or queues a buffer within the smaller of the stream and
 * connection windows, and c applies a window increment. d then splits the connection window over
 * streams with queued bytes, sends each its share and flushes the sink in d. In the barcode role,
 * a prunes a CodewordColumn and toString prints the column grid.
 */
package com.airbnb.lottie.model.animatable;

import dispatch.Callback;

import android.support.v4.media.n_2;

import app.core.IndexedDelegate;

import app.compose.ComposeHelpers;

import com.seldezo.ui.ListViewAdapters;

import barcode.BoundingBox;
import barcode.Codeword;
import barcode.CodewordColumn;

import bytes.Buffer;

import data.DataSource;

import io.grpc.okhttp.c0_2;
import io.grpc.okhttp.t_2;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.flow.Flow;

import app.qr2.ResultPoint;

public final class d_2 {
    // selects which of the constructors built this instance and how the other fields are read
    public final int a;
    /**
     * Role-dependent: a t_2 in role 3, the metadata Codeword in role 2, a Flow in role 4 and a
     * color e_2 in role 1.
     */
    public final Object c;
    public final Object d;
    public Object e;
    /**
     * In role 2 this is the column count, which sizes d and bounds toString; in role 3 it starts
     * at 65535.
     */
    public int b;

    public d_2(a_2 connection, a_2 sink, a_2 flowControl, int window) {
        this.a = 0;
        this.c = connection;
        this.d = sink;
        this.e = flowControl;
        this.b = window;
    }

    /**
     * Does nothing for null. Otherwise every codeword resolves its row number and removeInvalid
     * runs against the metadata in c. The slots between the bounding box's top and bottom on this
     * column's side are then scanned, and any codeword whose row number breaks the current run is
     * nulled.
     */
    public final void a(n_2 holder) {
        if (holder != null) {
            CodewordColumn column = (CodewordColumn) holder;
            Codeword[] codewords = (Codeword[]) column.j;
            int count = codewords.length;

            int index;
            Codeword codeword;
            for (index = 0; index < count; ++index) {
                codeword = codewords[index];
                if (codeword != null) {
                    codeword.resolveRowNumber();
                }
            }

            Codeword metadata = (Codeword) this.c;
            column.removeInvalid(codewords, metadata);
            BoundingBox bbox = column.boundingBox;
            // Starting at -1 makes a first codeword in row 0 a step of 1, so it opens the first
            // run.
            int barcodeRow = -1;
            ResultPoint p1 = column.isLeft ? bbox.topLeft : bbox.topRight;
            ResultPoint p2 = column.isLeft ? bbox.bottomLeft : bbox.bottomRight;
            index = (int) p1.y;
            int endY = (int) p2.y;
            int lastFid = column.rowToCodewordIndex(index);
            int lastRow = column.rowToCodewordIndex(endY);
            // streakCount is the length of the current run sharing one row number; streakAllowance
            // keeps the longest finished run, at least 1.
            int streakCount = 0;
            int streakAllowance = 1;

            for (int row = lastFid; row < lastRow; ++row) {
                Codeword fi = codewords[row];
                boolean isThisRangeAllowed;
                if (fi != null) {
                    // Step from the last accepted row: 0 extends the run, 1 starts the next row,
                    // and anything else is a jump.
                    int streak = fi.rowNumber - barcodeRow;
                    if (streak == 0) {
                        ++streakCount;
                    } else {
                        if (streak == 1) {
                            streakAllowance = Math.max(streakAllowance, streakCount);
                            barcodeRow = fi.rowNumber;
                            streakCount = 1;
                        } else {
                            // A jump of 2 or more is weighed only if it stays below metadata's
                            // rowNumber and is no larger than the slot index; otherwise the
                            // codeword is dropped.
                            if (streak >= 0 && fi.rowNumber < metadata.rowNumber && streak <= row) {

                                if (streakAllowance > 2) {
                                    // Long runs scale the jump: with streakAllowance 4, a jump of
                                    // 3 becomes 6.
                                    streak *= streakAllowance - 2;
                                }

                                // The codeword is dropped if the scaled jump reaches the slot
                                // index or any of the streak slots before it is filled. For
                                // example, a jump of 2 at slot 10 survives only if slots 9 and 8
                                // are null.
                                isThisRangeAllowed = streak >= row;

                                for (int offset = 1; offset <= streak && !isThisRangeAllowed; ++offset) {
                                    isThisRangeAllowed = codewords[row - offset] != null;
                                }

                                if (isThisRangeAllowed) {
                                    codewords[row] = null;
                                    continue;
                                }

                                streakCount = 1;
                                barcodeRow = fi.rowNumber;
                            } else {
                                codewords[row] = null;
                                continue;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Requires a non-null source. window is the smaller of the stream's own c and the c of the
     * c0_2 reached through stream.g.e, so any amount passed to stream.b is bounded by both.
     */
    public final void b(boolean endStream, c0_2 stream, Buffer source, boolean flush) {

        ListViewAdapters.requireNonNull(source, "source");
        int window = Math.min(stream.c, ((c0_2) stream.g.e).c);

        Buffer pending = stream.a;
        boolean hasPending = pending.size > 0L;

        int size = (int) source.size;

        // With nothing queued and enough window, all bytes go in one call carrying the caller's
        // end-of-stream flag; for example, window 100 with 60 bytes.
        if (!hasPending && window >= size) {
            stream.b(source, size, endStream);
        } else {
            // With nothing queued, a window-sized part goes out without end-of-stream, and
            // source's size as read after that call is appended. With bytes already queued,
            // nothing is sent directly, so new data stays behind the queued data.
            if (!hasPending && window > 0) {
                stream.b(source, window, false);
            }

            pending.write(source, (int) source.size);
            // OR keeps an earlier end-of-stream request set.
            stream.f |= endStream;
        }

        // The optional flush goes to the sink in d, and an IOException from it is rethrown
        // unchecked.
        if (flush) {
            try {
                // lets the IOException handler compile
                if (false) {
                    throw (IOException) null;
                }
                ((io.grpc.okhttp.e_2) this.d).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A null stream means a connection-level update: the entry in e takes delta and d() reshares
     * the window. Otherwise the stream takes delta, stream.c runs with its current effective
     * window, and the sink is flushed only if status.index ends above zero. Either way, the value
     * a(delta) returned is handed back.
     */
    public final int c(c0_2 stream, int delta) {
        IndexedDelegate status = null;
        if (stream == null) {
            delta = ((c0_2) this.e).a(delta);
            this.d();
        } else {
            delta = stream.a(delta);
            status = new IndexedDelegate();
            stream.c(Math.min(stream.c, ((c0_2) stream.g.e).c), status);

            if (status.index > 0) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    ((io.grpc.okhttp.e_2) this.d).flush();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return delta;
    }

    public final void d() {
        c0_2[] streams = ((t_2) this.c).b();
        List list = Arrays.asList(streams);
        // Arrays.asList is backed by streams, so the shuffle reorders that array and the rounds
        // below serve streams in random order.
        Collections.shuffle(list);
        int remaining = ((c0_2) this.e).c;
        int count = streams.length;

        while (count > 0 && remaining > 0) {
            // Each round offers every stream still wanting bytes an equal share, rounded up. For
            // example, 10 bytes over 3 streams gives shares of 4, so if all want more, the third
            // gets 2.
            int share = (int) Math.ceil((float) remaining / (float) count);
            int kept = 0;

            for (int index = 0; index < count && remaining > 0; ++index) {
                c0_2 stream = streams[index];
                int amount = stream.c;
                Buffer buffer = stream.a;
                // A stream wants its queued bytes capped by its own window c, never below zero,
                // minus what d already holds for it.
                int available = Math.min(amount, (int) buffer.size);
                available = Math.max(0, available);
                available -= stream.d;
                available = Math.min(share, available);
                amount = Math.min(remaining, available);

                if (amount > 0) {
                    stream.d += amount;
                    remaining -= amount;
                }

                // Streams still wanting bytes are packed to the front of streams for the next
                // round. The loop ends when none remain or remaining is zero.
                amount = Math.min(stream.c, (int) buffer.size);
                amount = Math.max(0, amount);
                if (amount - stream.d > 0) {
                    streams[kept] = stream;
                    ++kept;
                }
            }

            count = kept;
        }

        // A fresh b() array is walked to send each stream its allotment d through stream.c, then d
        // is reset to zero for the next call. status is shared, so one flush follows if its index
        // ends above zero.
        IndexedDelegate status = new IndexedDelegate();
        c0_2[] all = ((t_2) this.c).b();
        count = all.length;

        for (int i = 0; i < count; ++i) {
            c0_2 stream = all[i];
            stream.c(stream.d, status);
            stream.d = 0;
        }

        if (status.index > 0) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                ((io.grpc.okhttp.e_2) this.d).flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public final String toString() {
        // Only role 2 prints a grid: one line per slot of column 0, or of column b+1 when column 0
        // is null. Each of the b+2 columns shows a row number and value, or blanks.
        switch (this.a) {
            case 2:
                n_2[] columns = (n_2[]) this.d;
                int count = this.b;

                n_2 first = columns[0];
                if (first == null) {
                    first = columns[count + 1];
                }

                Formatter f = new Formatter();
                String str = null;

                try {
                    for (int i = 0; i < ((Codeword[]) first.j).length; ++i) {
                        f.format("CW %3d:", i);
                        for (int j = 0; j < count + 2; ++j) {
                            n_2 holder = columns[j];
                            if (holder == null) {
                                f.format("    |   ");
                            } else {
                                Codeword slot = ((Codeword[]) holder.j)[i];
                                if (slot == null) {
                                    f.format("    |   ");
                                } else {
                                    f.format(" %3d|%3d", slot.rowNumber, slot.value);
                                }
                            }
                        }
                        f.format("%n");
                    }
                    str = f.toString();
                } catch (Throwable e) {
                    // On failure the formatter is closed, any close error is added as suppressed,
                    // and the original error propagates.
                    try {
                       throw e;
                    } finally {
                        try {
                            f.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                }
                f.close();
                return str;
            default:
                return super.toString();
        }
    }

    /**
     * Role 2: d gets b+2 column slots, one beyond each end of columnCount, which toString reads as
     * indices 0 through b+1.
     */
    public d_2(Codeword connection, BoundingBox sink) {
        this.a = 2;
        this.c = connection;
        this.b = connection.columnCount;
        this.e = sink;
        this.d = new n_2[this.b + 2];
    }

    /**
     * Role 3: b and the connection entry in e both start at 65535, and c and d read e's c as the
     * connection window.
     */
    public d_2(t_2 connection, io.grpc.okhttp.e_2 sink) {
        this.a = 3;
        this.c = connection;
        this.d = sink;
        this.b = 65535;
        this.e = new c0_2(this, 0, 65535, null);
    }

    public d_2(int writeBytes, Callback callback, DataSource source, Flow flow) {
        a = 4;
        this.c = flow;
        this.b = writeBytes;
        this.d = source;
        this.e = callback;
    }

    /**
     * Role 1: b is one more than the c of the element ComposeHelpers.listFromEnd(1, list) returns,
     * and it sizes the int array d. Every entry's c is also gathered into a set that is passed,
     * with list and b, to h.
     */
    public d_2(List list) {
        this.a = 1;
        this.b = ((com.google.android.material.color.b_2) ComposeHelpers.listFromEnd(1, list)).c + 1;
        HashSet colors = new HashSet();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            com.google.android.material.color.b_2 color = (com.google.android.material.color.b_2) iterator.next();
            colors.add(color.c);
        }

        this.d = new int[this.b];

        for (short stopOffset = 0; stopOffset < this.b; stopOffset++) {
            if (colors.contains(stopOffset)) {
                ((int[]) this.d)[stopOffset] = 1073741824;
            }
        }

        this.c = new com.google.android.material.color.e_2((short) 514, (short) 16, this.b * 4 + 16);
        this.e = new com.google.android.material.color.h(list, colors, this.b);
    }
}
