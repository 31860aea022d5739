/*
 * Exposes contacts as an Android Cursor whose columns are Provider.COLUMN_NAMES. Its list comes
 * from the contact repository of the ChatSession read from d0_2.h. loadContacts() applies the
 * query, while reload() and requery() replace the list with all contacts. onMove() sets current to
 * the contact at the new position, and every getter reads that contact by column index; integer
 * columns can also be read as strings. close() drops the list and cancels the scope that Provider
 * attaches.
 */
package com.seldezo.sdk;

import android.database.AbstractCursor;
import android.database.CharArrayBuffer;
import android.database.Cursor;

import app.channel.Channel;
import app.channel.ChatUser;

import app.contacts.Contact;

import app.core3.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.d0_2;

import app.photo.ImageUtils;

import app.session.ChatSession;

import app.ui.ContactNameFormatter;

public final class PlugInCursor
  extends AbstractCursor
{
  /**
   * Null before loading, after close(), or when no session exists; getCount() then reports 0.
   */
  public ArrayList items;
  /**
   * Set by onMove(). It is null when the position falls outside the list, and every getter then
   * returns 0 or null.
   */
  public Contact current;
  /**
   * Null lists every contact. Provider sets it to the URI's path segment, or to an empty string
   * when that segment is null.
   */
  public String query;
  /**
   * Scope that Provider creates for the repository collection; close() cancels it and clears the
   * field.
   */
  public mk.ContextScope subscription;
  /**
   * Read only for the displayname column; when it is null, that column is null.
   */
  public ContactNameFormatter dataSource;
  
  public final void loadContacts()
  {
    ChatSession localChatSession = d0_2.h;
    String str = this.query;
    Object localObject = null;
    // Without a query every contact is listed, otherwise only the matching one
    if (str == null)
    {
      this.items = ((ArrayList)(localChatSession != null ? localChatSession.getContactRepository().getAll() : localObject));
    }
    else
    {
      // A new list holds at most one contact, the result of find(str); a null result leaves it
      // empty, so getCount() is 0.
      this.items = new ArrayList();
      if (localChatSession != null) {
        localObject = localChatSession.getContactRepository().find(str);
      }
      if (localObject != null) {
        this.items.add(localObject);
      }
    }
  }
  
  /**
   * Replaces the list with every contact whatever the query, then notifies content observers
   * through onChange(false).
   */
  public final void reload()
  {
    ChatSession localChatSession = d0_2.h;
    this.items = ((ArrayList)(localChatSession != null ? localChatSession.getContactRepository().getAll() : null));
    onChange(false);
  }
  
  @Override
  public final void close()
  {
    super.close();
    // Clearing the list makes getCount() report 0 after close.
    this.items = null;
    ImageUtils.cancelScope(this.subscription);
    this.subscription = null;
  }
  
  @Override
  public final void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer)
  {
    if (buffer == null) {
      return;
    }
    // sizeCopied is reset first, so a null or empty value leaves the buffer reporting zero
    // characters.
    buffer.sizeCopied = 0;
    String str = getString(columnIndex);
    if ((str != null) && (str.length() > 0))
    {
      // The existing array is reused when the string fits. For example, a 5-character name copied
      // into a 16-character array goes in place, while a 20-character name replaces data with a
      // new array.
      if ((buffer.data != null) && (str.length() <= buffer.data.length)) {
        str.getChars(0, str.length(), buffer.data, 0);
      } else {
        buffer.data = str.toCharArray();
      }
      buffer.sizeCopied = str.length();
    }
  }
  
  @Override
  public final int getColumnCount()
  {
    // The count follows the shared column array, currently 11.
    return Provider.COLUMN_NAMES.length;
  }
  
  @Override
  public final int getColumnIndex(String columnName)
  {
    if (columnName != null)
    {
      String[] arrayOfString = Provider.COLUMN_NAMES;
      int j = arrayOfString.length;
      int i = 0;
      while (i < j)
      {
        // Matching ignores case, so "Name" and "NAME" both give index 0; a null or unknown name
        // gives -1.
        if (ParseUtils.compareCharsIgnoreCase(columnName, arrayOfString[i]) == 0) {
          return i;
        }
        i += 1;
      }
    }
    return -1;
  }
  
  @Override
  public final int getColumnIndexOrThrow(String columnName)
  {
    int i = getColumnIndex(columnName);
    if (i >= 0) {
      return i;
    }
    // Thrown without a message for any name that getColumnIndex() cannot find.
    throw new IllegalArgumentException();
  }
  
  @Override
  public final String getColumnName(int columnIndex)
  {
    // An out-of-range index gives null instead of throwing.
    if ((columnIndex >= 0) && (columnIndex < Provider.COLUMN_NAMES.length)) {
      return Provider.COLUMN_NAMES[columnIndex];
    }
    return null;
  }
  
  @Override
  public final String[] getColumnNames()
  {
    // Returns the shared array itself, so a caller that writes into it changes the names for every
    // cursor.
    return Provider.COLUMN_NAMES;
  }
  
  @Override
  public final int getCount()
  {
    List localList = this.items;
    if (localList != null) {
      return localList.size();
    }
    return 0;
  }
  
  @Override
  public final double getDouble(int columnIndex)
  {
    return 0.0D;
  }
  
  @Override
  public final float getFloat(int columnIndex)
  {
    return 0.0F;
  }
  
  @Override
  public final int getInt(int columnIndex)
  {
    Contact localContact = this.current;
    if (localContact != null)
    {
      switch (columnIndex)
      {
      case 4: 
      {
        // Only type 0 can be remapped; for example, a type 1 contact returns 1 whatever its rank.
        int type = localContact.getType();
        // A type 0 contact carrying the 0x100000 flag is reported as type 2
        if ((type != 0) || ((localContact.getRank() & 0x100000) == 0)) {
          return type;
        }
        return 2;
      }
      case 5: 
        return localContact.getStatus();
      case 6: 
        // The userscount column is non-zero only for a Channel whose status is 2.
        if ((localContact.getStatus() == 2) && ((localContact instanceof Channel))) {
          return ((Channel)localContact).onlineCount;
        }
        return 0;
      case 7: 
      {
        int type = localContact.getType();
        // Only types 3 and 4 are read as a Channel's user count; any other type gives 0.
        if ((type != 3) && (type != 4)) {
          return 0;
        }
        return ((Channel)localContact).getUserCount();
      }
      case 9: 
        return localContact.isConnected() ? 1 : 0;
      case 10: 
        // Any contact that is not a Channel reports 1; a Channel reports 1 only when
        // isNoDisconnect() is true.
        if (!(localContact instanceof Channel) || ((Channel)localContact).isNoDisconnect()) {
          return 1;
        }
        return 0;
      default: 
        break;
      }
    }
    return 0;
  }
  
  @Override
  public final long getLong(int columnIndex)
  {
    // Widens getInt(), so a long value never goes beyond the int range.
    return getInt(columnIndex);
  }
  
  @Override
  public final String getString(int columnIndex)
  {
    Contact localContact = this.current;
    if (localContact != null)
    {
      switch (columnIndex)
      {
      case 0: 
        return localContact.getName();
      case 1: 
        return localContact.getNote();
      case 2: 
      {
        // The displayname column depends on the formatter that Provider hands over.
        ContactNameFormatter localContactNameFormatter = this.dataSource;
        if (localContactNameFormatter != null) {
          return localContactNameFormatter.getSafeContactName(localContact);
        }
        return null;
      }
      case 3: 
        if ((localContact instanceof ChatUser)) {
          return ((ChatUser)localContact).statusText;
        }
        return null;
      case 4: 
      case 5: 
      case 6: 
      case 7: 
      case 9: 
      case 10: 
        // Integer columns come back as decimal text; for example, a status of 2 is returned as
        // "2".
        return Integer.toString(getInt(columnIndex));
      case 8: 
        if ((localContact instanceof ChatUser)) {
          return ((ChatUser)localContact).jobTitle;
        }
        return null;
      default: 
        break;
      }
    }
    return null;
  }
  
  @Override
  public final boolean onMove(int oldPosition, int newPosition)
  {
    List localList = this.items;
    // Returning false for a position past either end makes AbstractCursor treat the move as
    // failed, and current is cleared so getters return empty values.
    if ((newPosition >= 0) && (newPosition < localList.size()))
    {
      this.current = ((Contact)localList.get(newPosition));
      return true;
    }
    this.current = null;
    return false;
  }
  
  @Override
  public final boolean requery()
  {
    // A closed cursor skips the reload and leaves the result to AbstractCursor.requery().
    if (isClosed()) {
      return super.requery();
    }
    ChatSession localChatSession = d0_2.h;
    // Like reload(), this lists every contact whatever the query, and a missing session leaves the
    // list null.
    this.items = ((ArrayList)(localChatSession != null ? localChatSession.getContactRepository().getAll() : null));
    return super.requery();
  }
  
  @Override
  public final byte[] getBlob(int columnIndex)
  {
    return null;
  }
  
  @Override
  public final short getShort(int columnIndex)
  {
    return 0;
  }
  
  @Override
  public final int getType(int columnIndex)
  {
    // Unknown columns are FIELD_TYPE_NULL.
    switch (columnIndex)
    {
    case 0: 
    case 1: 
    case 2: 
    case 3: 
    case 8: 
      return Cursor.FIELD_TYPE_STRING;
    case 4: 
    case 5: 
    case 6: 
    case 7: 
    case 9: 
    case 10: 
      return Cursor.FIELD_TYPE_INTEGER;
    default: 
      return Cursor.FIELD_TYPE_NULL;
    }
  }
  
  @Override
  public final boolean isNull(int columnIndex)
  {
    // Only string columns can report null. Integer columns and unknown indexes always give false.
    return (getType(columnIndex) == Cursor.FIELD_TYPE_STRING) && (getString(columnIndex) == null);
  }
}
