/*
 * Models a history entry that carries a contact's custom text and an optional attached
 * ChannelUser. Index slot 1 holds that text; other slots and most fields come from HistoryItem.
 * The item counts as readable only with non-empty text, no attachment and a contact name that is
 * not an echo name; canBeRead also requires status 0. applyContent resets the duration and
 * rebuilds it from the present fragments. isReady turns true once 120000 units of Clock.now() have
 * passed since the timestamp.
 */
package app.history5;

import app.channel.ContactList;
import app.clock.Clock;
import app.contacts.ChannelUser;
import app.history3.HistoryRecord;
import app.photo.ImageUtils;

import java.util.List;

public class ContactHistoryItem extends HistoryItem implements HistoryRecord
{
	public String customText;
	public ChannelUser attachment;
	public String contactName;
	public boolean hasAttachment;

	public ContactHistoryItem()
	{
	}

	public ContactHistoryItem(
		long                   id,
		boolean                isRead,
		String                 key,
		String                 messageId,
		int                    offset,
		int                    size,
		int                    length,
		String                 description,
		String                 label2,
		String                 contactName,
		ChannelUser            attachment)
	{
		super(id, isRead, key, messageId, offset, size, length, description, label2);
		this.contactName = contactName;
		// hasAttachment is set only here; setAttachment later does not update it.
		hasAttachment = attachment != null;
		this.attachment = attachment;
	}

	public boolean canBeRead()
	{
		// Status is 0 until setStatus, setKind or setRange(0, …) changes it.
		return isReadable() && status == 0;
	}

	public final boolean isSelectable()
	{
		return true;
	}

	@Override
	public String getTextAt(int index)
	{
		// Slot 1 is handled here and never reaches the base; a null text reads as an empty string.
		if (index == 1)
		{
			return customText == null ? "" : customText;
		}
		return super.getTextAt(index);
	}

	public final void setCustomText(String value)
	{
		customText = value;
	}

	public final void setAttachment(ChannelUser value)
	{
		attachment = value;
	}

	@Override
	public final int getStatusCode()
	{
		return 8;
	}

	@Override
	public final void setStringAt(int index, String value)
	{
		// Writing slot 1 replaces customText directly, the same as setCustomText.
		if (index == 1)
		{
			customText = value;
			return;
		}
		super.setStringAt(index, value);
	}

	@Override
	public final boolean isEnabledAt(int index)
	{
		// Slots 0, 2, 4, 5, 6 and 8 are enabled; slot 1 is not, although it holds text.
		return
			index == 5 ||
			index == 6 ||
			index == 0 ||
			index == 2 ||
			index == 8 ||
			index == 4;
	}

	@Override
	public final boolean isSpecialType(int index)
	{
		// Adds slots 1 and 8 to the base's special slots (4, 6, 7, 10 and 13 plus its own base).
		return super.isSpecialType(index) || index == 1 || index == 8;
	}

	public final ChannelUser getAttachment()
	{
		return attachment;
	}

	/** The member who talked, for a channel's message: its row names the member and opens the member's profile. */
	@Override
	public ChannelUser getLocation()
	{
		return attachment;
	}

	public String getCustomText()
	{
		return customText;
	}

	@Override
	public void applyContent(String messageKey, byte[] payload, List<byte[]> fragments, int segmentSize)
	{
		// Length is cleared first so repeated calls do not add up. For example, fragments [a,
		// null, b] with segmentSize 20 give length 40.
		length = 0;
		messageId = messageKey;
		setPayload(payload);
		setFragments(fragments);
		this.segmentSize = segmentSize;
		if (fragments != null)
		{
			// Every present fragment adds one segment to the duration.
			for (int i = 0; i < fragments.size(); i++)
			{
				if (fragments.get(i) != null)
				{
					length += this.segmentSize;
				}
			}
		}
	}

	public boolean supportsRetry()
	{
		return false;
	}

	@Override
	public final boolean isReady()
	{
		// Uses a strict comparison: with timestamp 1000 it is ready only once now exceeds 121000.
		return getCreationTime() + 120000L < Clock.now();
	}

	/** When the item was made: its timestamp, in the time base of Clock.now(). */
	public final long getCreationTime()
	{
		return timestamp;
	}

	public void onHistoryUpdated()
	{
	}

	@Override
	public boolean isReadable()
	{
		// All three tests must pass; any attachment makes the item unreadable, whatever its text.
		return !ImageUtils.isEmpty(customText) && attachment == null && !ContactList.isEchoName(contactName);
	}
}
