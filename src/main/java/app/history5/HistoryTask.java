/*
 * Performs one history cache job picked by mode. Mode 0 removes the unpinned items of a list from
 * the manager's queue and returns a completion runnable. Mode 1 reads an item's audio packets from
 * the wrapping cache file for a listener. Any other mode dispatches an AttachmentEvent for each
 * path the image cache returns. The fields data, obj1 and obj2 hold different types in each mode.
 */
package app.history5;

import android.os.SystemClock;

import app.clock.BoolRef;
import app.clock.ByteUtils;
import app.clock.Clock;
import app.clock.LoadRequest;
import app.core.FileStream;
import app.event.AttachmentEvent;
import app.history3.HistoryAudioData;
import app.history3.HistoryAudioListener;
import app.history3.MessageItem;
import app.session.ChatSession;
import app.session.HistoryLoader;
import app.ui.LogSink;
import app.ui.viewmodels.CallbackAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HistoryTask extends CacheTask {
	public final int mode;
	public final Object data;
	/**
	 * Cleared once mode 0's completion runnable is taken, so runPending and apply hand it out only
	 * once between them.
	 */
	public Object obj1;
	public final Object obj2;

	/**
	 * Arguments land shifted: data takes the first, obj1 the second and obj2 the fourth. Mode 0
	 * expects a MessageItem list, a Runnable and a LogSink; the default mode expects an item and
	 * two byte arrays.
	 */
	public HistoryTask(Object obj1, Object obj2, int mode, Object recent) {
		this.mode = mode;
		this.data = obj1;
		this.obj1 = obj2;
		this.obj2 = recent;
	}

	private final void prepare() {
	}

	// Reads the item's audio packets from the cache file; each packet has a 4-byte header
	// whose first two bytes hold the packet length.
	public static HistoryAudioData with(MessageItem item, boolean withHeaders, CappedFile map, LoadRequest request, CallbackAdapter adapter, LogSink logSink) {
		int sz = item.getSize();
		int pos = 0;

		byte[] buf = new byte[0x4000];
		byte[] data = null;
		byte[] audio = null;

		int frame = 0;
		int slen = 0;
		int idx = 0;

		final ArrayList<byte[]> chunks = new ArrayList<byte[]>();
		final byte[] header = new byte[]{0, 0, 0, 0};
		int index = 0;

		DateFormat df = Clock.format;

		long ticks = SystemClock.elapsedRealtime();
		for (;;) {
			if (!(pos < sz)) break;
			if (request != null && request.cancelled) break;

			// Loads next data chunk if needed.
			if (idx >= slen) {
				// Loads at most 16 KB from pos; since pos only passes whole packets, a reload
				// starts at the packet that did not fit.
				slen = Math.min(sz - pos, buf.length);
				idx = 0;

				int offset = item.getOffset() + pos;
				if (offset < 0 || slen < 1) break;
				FileStream file = map.file;
				if (file == null) break;

				// Reads the chunk, wrapping around to position 4 at the end of the file.
				int capacity = map.maxSize;
				// Data wraps to position 4, so an offset past the capacity lies capacity - 4 further
				// back. With capacity 1000, offset 998 stays 998 and offset 1990 is 994, so a 10-byte
				// chunk there takes 6 bytes at 994 and 4 from position 4.
				int start = offset < capacity ? offset : 4 + (offset - 4) % (capacity - 4);
				int end = start + slen;
				int overflow;
				if (end > capacity) {
					overflow = end - capacity;
				} else {
					overflow = 0;
				}
				if (end - overflow > file.length() || overflow > start) break;
				file.seek(start);
				int first = slen - overflow;
				file.read(buf, 0, first);
				if (overflow > 0) {
					file.seek(4);
					file.read(buf, first, overflow);
				}
			}

			int header_idx = idx + 4;
			int x0 = header_idx;
			if (x0 > slen) {
				if (idx == 0) break;
				idx = 0;
				slen = 0;
				continue;
			}
			int x1 = header_idx;
			if (x1 > buf.length) {
				break;
			}

			System.arraycopy(buf, idx, header, 0, 4);
			// The packet length is header bytes 0 and 1, little-endian: bytes 0x10 and 0x01 give
			// 272.
			int clen = (((int)header[0] & 255) | (((int)header[1] & 255) << 8));
			if (clen < 0 || pos + 4 + clen > sz) {
				break;
			}

			int audio_idx = header_idx + clen;
			int x2 = audio_idx;
			// A packet running past the loaded chunk forces a reload from pos; if the chunk
			// already began with that packet, reading stops.
			if (x2 > slen) {
				if (idx == 0) break;

				idx = 0;
				slen = 0;
			} else {
				if (clen > 0) {
					audio = new byte[clen];
					ByteUtils.copyBytes(buf, header_idx, clen, audio, 0);
				} else {
					audio = null;
				}
				pos += 4 + clen;

				if (withHeaders) {
					byte[] temp = new byte[4];
					temp[0] = header[0];
					temp[1] = header[1];
					temp[2] = header[2];
					temp[3] = header[3];
					chunks.add(temp);
				}

				// The first packet is kept apart as data and joins chunks only with withHeaders;
				// later packets all go to chunks.
				if (frame == 0) {
					if (withHeaders) {
						chunks.add(audio);
					}
					data = audio;
				} else {
					chunks.add(audio);
					if (index < 1) {
						// Taken from header bytes 2 and 3 of the first later packet where they are
						// non-zero.
						index = (((int)header[2] & 255) | (((int)header[3] & 255) << 8));
					}
				}
				frame++;
				if (adapter != null) {
					if (!(Boolean)adapter.invoke(item)) break;
				}
				idx = audio_idx;

				continue;
			}

			slen = 0;
			idx = 0;
		}

		ticks = SystemClock.elapsedRealtime() - ticks;
		if (logSink != null) {
			logSink.info("(HISTORY) Audio data read in " + ticks + " ms");
		}

		if (request != null && request.cancelled) {
			return new HistoryAudioData(item, null, 0, null);
		} else {
			int count = chunks.size();
			int frame_count = index;
			if (frame_count < 1 && count >= 1) {
				// Without a count in the headers, the duration is shared over the chunks: 2000
				// over 50 chunks gives 40. Header copies count as chunks when withHeaders is set.
				frame_count = item.getDuration() / count;
			}
			return new HistoryAudioData(item, data, frame_count, chunks);
		}
	}

	@Override
	public final void runPending() {
		// Settles callers without doing the work: mode 0 runs the completion runnable unless apply
		// took it, and mode 1 reports an empty result.
		switch (mode) {
			case 0:
			{
				Runnable r = (Runnable)obj1;
				if (r != null) {
					r.run();
					obj1 = null;
				}
				break;
			}

			case 1: ((HistoryAudioListener)obj1).onPacket((HistoryItem)data, null, 0, null);
				break;
		}
	}

	@Override
	public final Runnable apply(HistoryManager options, CappedFile config, ImageCache map, ArrayList<Object> list, LoadRequest thread) {
		switch (mode) {
			case 0:
			{
				LogSink log = (LogSink)obj2;
				log.info("(HISTORY) Starting history deletion");

				ArrayList<BaseEntry> temp;
				MessageItem message;
				if (data != null) {
					temp = options.items;
					// Start at the end
					synchronized (temp) {
						for (int i = ((List<?>)data).size() - 1; i >= 0; i--) {
							message = (MessageItem)((List<?>)data).get(i);
							// Pinned items stay; the rest leave the queue while the manager's item
							// list is locked.
							if (!message.isPinned()) {
								options.removeItemFromQueue(message, list, map);
							}
						}
					}
				}
				Runnable r = (Runnable)obj1;
				obj1 = null;
				return r;
			}

			case 1:
			{
				final HistoryAudioListener cb = (HistoryAudioListener)obj1;

				final LogSink obj2 = (LogSink)this.obj2;
				// with consults this after each packet, and a false answer stops reading.
				final CallbackAdapter dh = new CallbackAdapter(cb, 1);

				HistoryAudioData data = with((HistoryItem)this.data, false, config, thread, dh, obj2);
				cb.onPacket((HistoryItem)this.data, data.getHeader(), data.packetDuration, data.data);

				break;
			}

			default:
			{
				MessageItem item = (MessageItem)data;
				byte[] b1 = (byte[])obj1;
				byte[] b2 = (byte[])obj2;

				// Each path's flag picks the array to send: true the second, false the first.
				HashMap<String, BoolRef> files = map.buildEntryMap(item, b1, b2);
				if (files != null) {
					for (Map.Entry<String, BoolRef> entry : files.entrySet()) {
						BoolRef value = (BoolRef)entry.getValue();
						String path = (String)entry.getKey();
						byte[] data = value.value ? b2 : b1;
						// Dispatches only while this manager is the owner's active session.
						ChatSession press5 = ((HistoryLoader)options).owner;
						if (options != press5.activeSession2) continue;

						press5.dispatch(
								new AttachmentEvent(item,
										data, value.value, path)
						);
					}
				}
				break;
			}
		}
		return null;
	}

	// Loads audio data for one history item.
	public HistoryTask(LogSink obj1, HistoryItem obj2, HistoryAudioListener recent) {
		this.mode = 1;
		this.obj2 = obj1;
		this.data = obj2;
		this.obj1 = recent;
	}
}
