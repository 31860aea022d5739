/*
 * Holds an abstract voice-message history entry and exposes its fields in two ways: through named
 * getters and setters, and through numbered slots. Strings sit in slots 6, 7, 10 and 13; slots 10
 * and 13 pass through JSON via SharedJsonSerializer. Times sit in slots 0 and 2, and ints in slots
 * 0, 2 and 8. Several named accessors write fields with unrelated names, so check the target field
 * before relying on a setter. canProcess writes the payload and fragments into a CappedFile at the
 * header's offset and records offset and size. isAllowed then tests that byte range for overlap.
 * Subclasses supply payload and fragment storage; the base returns null and ignores sets.
 */
package app.history5;

import app.contacts.Contact;
import app.core.FileSink;
import app.items.VoiceMessage;
import app.json.SharedJsonSerializer;
import app.util.IntHolder;

import com.google.zxing.datamatrix.encoder.i;
import com.seldezo.transcriptions.Transcription;
import com.seldezo.ui.history.WaveformData;

import java.util.List;

public abstract class HistoryItem extends BaseEntry implements VoiceMessage
{
	public HistoryItem()
	{
	}

	public HistoryItem(
		long                   id,
		boolean                isRead,
		String                 key,
		String                 messageId,
		int                    offset,
		int                    size,
		int                    length,
		String                 description,
		String                 label2)
	{
		super(id, isRead, key);
		this.messageId = messageId;
		this.offset = offset;
		this.size = size;
		this.length = length;
		this.description = description;
		this.label2 = label2;
	}

	@Override
	public final String getLabel()
	{
		// sourceText is the same field as slot 7 and setAddress.
		return sourceText;
	}

	@Override
	public final String getDescription()
	{
		return description;
	}

	@Override
	public String getHint()
	{
		return label2;
	}

	@Override
	public final int getType()
	{
		return 1;
	}

	public final String getTitle()
	{
		return messageId;
	}

	@Override
	public String getSource()
	{
		// formattedTime is slot 6, filled by setEntryTime.
		return formattedTime;
	}

	@Override
	public final int getUnreadCount()
	{
		// Returns category, which is int slot 2 and is set by setPriority.
		return category;
	}

	@Override
	public final int getDuration()
	{
		return length;
	}

	@Override
	public final int getOffset()
	{
		return offset;
	}

	@Override
	public final int getSize()
	{
		return size;
	}

	@Override
	public final int getStatus()
	{
		return status;
	}

	@Override
	public int getFlags()
	{
		return flags;
	}

	@Override
	public final long getLength()
	{
		// Returns statusTime, not length; the duration comes from getDuration.
		return statusTime;
	}

	/** setStatus keeps its time here rather than in the base's lastUpdate. */
	@Override
	public long getTs()
	{
		return statusTime;
	}

	@Override
	public long getTime()
	{
		return time;
	}

	@Override
	public final void setTitle(String value)
	{
		messageId = value;
	}

	@Override
	public final void setCaption(String value)
	{
		description = value;
	}

	@Override
	public final void setAddress(String value)
	{
		sourceText = value;
	}

	@Override
	public final void setUrl(String value)
	{
		label2 = value;
	}

	@Override
	public void setFlags(int value)
	{
		flags = value;
	}

	@Override
	public final void setMode(int value)
	{
		// Writes offset, the start of the file range that canProcess and isAllowed use.
		offset = value;
	}

	@Override
	public final void setCategory(int value)
	{
		// Writes size, the byte count of that range.
		size = value;
	}

	@Override
	public final void setPriority(int value)
	{
		// Writes category, read back by getUnreadCount.
		category = value;
	}

	/** The status that a message built from a pin starts with (slot 0 of setRange). */
	public final void setKind(int value)
	{
		status = value;
	}

	@Override
	public void setStatus(int value, long valueTime)
	{
		status = value;
		statusTime = valueTime;
	}

	public void resetRange()
	{
		size = 0;
		offset = 0;
	}

	@Override
	public final void setEntryTime(Contact contact, long value)
	{
		time = value;
		// time and formattedTime change together here, keeping time slot 2 and string slot 6 in
		// step.
		formattedTime = computeKey(contact, value);
	}

	@Override
	public final void setState(int value)
	{
		// Writes length, read back by getDuration.
		length = value;
	}

	@Override
	public String getTextAt(int index)
	{
		switch (index)
		{
		case 6:
			return formattedTime == null ? "" : formattedTime;
		case 7:
			return sourceText == null ? "" : sourceText;
		case 10:
			// Unlike slots 6 and 7, a missing transcription reads as null, not "".
			return transcription == null ? null : SharedJsonSerializer.instance.toJson(transcription, Transcription.class);
		case 13:
			return waveform == null ? null : SharedJsonSerializer.instance.toJson(waveform, WaveformData.class);
		}
		return super.getTextAt(index);
	}

	@Override
	public void setStringAt(int index, String value)
	{
		switch (index)
		{
		case 6:
			formattedTime = value;
			return;
		case 7:
			sourceText = value;
			return;
		case 10:
			// A null string clears the field; any other string is parsed back from JSON.
			transcription = (Transcription)(value == null ? null : SharedJsonSerializer.instance.fromJson(value, Transcription.class));
			return;
		case 13:
			waveform = (WaveformData)(value == null ? null : SharedJsonSerializer.instance.fromJson(value, WaveformData.class));
			return;
		}
		super.setStringAt(index, value);
	}

	@Override
	public long getTimeAt(int index)
	{
		switch (index)
		{
		case 2:
			return time;
		case 0:
			return statusTime;
		}
		return super.getTimeAt(index);
	}

	@Override
	public int getIntAt(int index)
	{
		switch (index)
		{
		case 0:
			return status;
		case 2:
			return category;
		case 8:
			return flags;
		}
		// Other indexes return 0 without consulting the base, unlike the text and time accessors.
		return 0;
	}

	@Override
	public void setRange(int index, int value)
	{
		// Indexes other than 0, 2 and 8 are ignored silently.
		switch (index)
		{
		case 0:
			status = value;
			return;
		case 2:
			category = value;
			return;
		case 8:
			flags = value;
			return;
		}
	}

	@Override
	public final void setPositionAt(int index, long value)
	{
		switch (index)
		{
		case 2:
			time = value;
			return;
		case 0:
			statusTime = value;
			return;
		}
		super.setPositionAt(index, value);
	}

	@Override
	public final boolean isPositionType(int index)
	{
		return index == 0 || index == 2 || super.isPositionType(index);
	}

	@Override
	public boolean isSpecialType(int index)
	{
		return index == 4 || index == 6 || index == 7 || index == 10 || index == 13 || super.isSpecialType(index);
	}

	@Override
	public boolean canProcess(CappedFile file, ImageCache cache)
	{
		// Returns true without writing anything when there is no file, the item is dirty, it
		// already has an offset, or it has no fragments.
		if (file == null)
		{
			return true;
		}

		if (isDirty())
		{
			return true;
		}

		List<byte[]> fragments = getFragments();
		byte[] payload = getPayload();
		if
			(
			offset != 0 ||
			fragments == null ||
			fragments.size() < 1
			)
		{
			return true;
		}

		// Stored data is detached before writing, while the locals keep it. size restarts at 0 so
		// it totals only this write.
		setFragments(null);
		setPayload(null);
		size = 0;

		FileSink sink = file.file;
		if (sink == null)
		{
			offset = 0;
		}
		else
		{
			// The item's offset becomes the header's current offset; if that is 0, nothing is
			// written.
			int position = file.header.offset;
			sink.seek(position);
			offset = position;
		}
		if (offset != 0)
		{
			i encoder = new i();
			encoder.b(payload == null ? 0 : payload.length, 0);
			// The header buffer is taken once and reused for every fragment.
			byte[] header = encoder.a;
			// size sums what file.write returns: header and payload first, then a header and
			// fragment for each non-null fragment.
			size += file.write(header);
			size += file.write(payload);
			for (int index = 0; index < fragments.size(); index++)
			{
				byte[] fragment = fragments.get(index);
				if (fragment == null)
				{
					continue;
				}
				encoder.b(fragment.length, segmentSize);
				size += file.write(header);
				size += file.write(fragment);
			}
		}
		FileSink flushSink = file.file;
		if (flushSink != null)
		{
			flushSink.flush();
		}

		// Returns true only when data went to a non-zero offset and the writes returned a non-zero
		// total. The stored payload and fragments are cleared even when this returns false.
		return offset != 0 && size != 0;
	}

	@Override
	public final boolean isAllowed(int offset, int length)
	{
		// A zero or negative length never overlaps.
		if (length < 1)
		{
			return false;
		}

		// Ends are inclusive. With offset 100 and size 10 the range is 100 to 109: a query of
		// (105, 10) overlaps, but (110, 5) does not.
		int e1 = this.offset + size - 1;
		int e2 = offset + length - 1;
		return
			(
				this.offset >= offset && this.offset <= e2 ||
				e1 >= offset && e1 <= e2 ||
				offset >= this.offset && offset <= e1 ||
				e2 >= this.offset && e2 <= e1
			);
	}

	public boolean isSendable()
	{
		// Not sendable while dirty, or while flags is 1 or 3.
		return !isDirty() && flags != 1 && flags != 3;
	}

	/**
	 * Live while its audio still streams in (a received item is dirty until its end); being active
	 * alone also means picked for playback.
	 */
	@Override
	public boolean isInProgress()
	{
		return isDirty();
	}

	public List<byte[]> getFragments()
	{
		// Because the base returns null, canProcess writes nothing unless a subclass overrides
		// this.
		return null;
	}

	public byte[] getPayload()
	{
		return null;
	}

	/**
	 * Subclasses store the key, payload, fragments and segment size, and set length from them.
	 */
	public abstract void applyContent(String messageKey, byte[] payload, List<byte[]> fragments, int segmentSize);

	/**
	 * A no-op here, so without an override the detach step in canProcess stores nothing.
	 */
	public void setFragments(List<byte[]> value)
	{
	}

	public void setPayload(byte[] value)
	{
	}

	public long    time;
	public String  formattedTime; // History key.
	/**
	 * Int slot 0; setStatus also stamps statusTime, which is time slot 0.
	 */
	public int     status;
	public long    statusTime;
	public int     category;
	/**
	 * Values 1 and 3 block isSendable.
	 */
	public int     flags = 0;

	public String  sourceText;
	public String  messageId;
	public String  description;
	public String  label2;
	/**
	 * offset and size describe the byte range written by canProcess.
	 */
	public int     offset;
	public int     size;
	public int     length;
	/**
	 * Set by applyContent; it counts per present fragment toward length and is passed with each
	 * fragment's length when that fragment's header is built.
	 */
	public int     segmentSize;
	public Transcription transcription;
	public WaveformData  waveform;

	@Override
	public Transcription getTranscription()
	{
		return transcription;
	}

	@Override
	public void setTranscription(Transcription transcription)
	{
		this.transcription = transcription;
	}

	/** Whether a language was chosen that the transcription holds no translation in yet. */
	public final boolean isTranslating()
	{
		String key = translationKey;
		return key != null && !key.isEmpty() && transcription != null && !transcription.getError()
				&& transcription.getMessageFor(key) == null;
	}

	/** Drops the text list derived from the old transcription; the list is rebuilt when next read. */
	@Override
	public void refresh(boolean notify)
	{
		// notify is ignored; only the cached list is dropped.
		cachedList = null;
	}
}
