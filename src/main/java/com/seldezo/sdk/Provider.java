/*
 * Serves contacts through a ContentProvider that accepts no writes. onCreate() fetches the
 * ContactNameFormatter through a Hilt entry point. query() builds the UriMatcher on first use and
 * creates a PlugInCursor for either contacts or contacts/#. It subscribes that cursor to the
 * repository's collectAll with a new scope, and loads the cursor's contacts when d0_2.h is set.
 */
package com.seldezo.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import app.bus.CodeEventSource;

import callbacks.DispatchingCallback;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;

import kotlin.reflect.d0_2;

import app.photo.ImageUtils;

import app.ui.ContactNameFormatter;

public class Provider
  extends ContentProvider
{
  /**
   * The column order fixes the indexes that PlugInCursor switches on: name is 0, type is 4 and
   * nodisconnect is 10.
   */
  public static final String[] COLUMN_NAMES = { "name", "fullname", "displayname", "statusmessage", "type", "status", "userscount", "userstotal", "title", "muted", "nodisconnect" };
  /**
   * Null until the first query; it then holds the package name followed by ".provider".
   */
  public String authority;
  public UriMatcher uriMatcher;
  public ContactNameFormatter dataSource;
  
  @Override
  public final boolean onCreate()
  {
    Context context = getContext();
    if (context != null) {
      // Skipped when getContext() is null, which leaves dataSource null, so cursors return null
      // for displayname.
      this.dataSource = ((Provider.DataEntryPoint)hilt.EntryPoints.get(context, Provider.DataEntryPoint.class)).getDataSource();
    }
    return true;
  }
  
  @Override
  public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Context context = getContext();
    if (context == null) {
      throw new IllegalArgumentException("Null context " + uri);
    }
    // Looked up on every query, unlike dataSource, which is fetched once in onCreate().
    CodeEventSource repository = ((Provider.RepositoryEntryPoint)hilt.EntryPoints.get(context, Provider.RepositoryEntryPoint.class)).getRepository();
    UriMatcher matcher = this.uriMatcher;
    // The matcher is built on first use, with the authority derived from the package name
    if (matcher == null)
    {
      matcher = new UriMatcher(-1);
      String contactsAuthority = this.authority;
      if (contactsAuthority == null)
      {
        contactsAuthority = context.getPackageName() + ".provider";
        this.authority = contactsAuthority;
      }
      matcher.addURI(contactsAuthority, "contacts", 1);
      String contactAuthority = this.authority;
      if (contactAuthority == null)
      {
        contactAuthority = context.getPackageName() + ".provider";
        this.authority = contactAuthority;
      }
      matcher.addURI(contactAuthority, "contacts/#", 2);
      this.uriMatcher = matcher;
    }
    // Code 1 means the contacts list and code 2 means a single contacts/# path. Because of new
    // UriMatcher(-1), any other URI matches -1 and throws.
    int match = matcher.match(uri);
    PlugInCursor cursor;
    if (match != 1)
    {
      if (match != 2) {
        throw new IllegalArgumentException("Unknown URI " + uri);
      }
      String contactName = (String)uri.getPathSegments().get(1);
      cursor = new PlugInCursor();
      cursor.dataSource = this.dataSource;
      cursor.query = contactName == null ? "" : contactName;
      // The scope is stored on the cursor as collectAll is called, so close() can later cancel it.
      repository.collectAll(cursor.subscription = ImageUtils.newScope(), new DispatchingCallback(cursor, 12));
      // When d0_2.h is not set, the cursor starts with a null list and getCount() is 0.
      if (d0_2.h != null) {
        cursor.loadContacts();
      }
    }
    else
    {
      ContactNameFormatter formatter = this.dataSource;
      cursor = new PlugInCursor();
      cursor.dataSource = formatter;
      repository.collectAll(cursor.subscription = ImageUtils.newScope(), new DispatchingCallback(cursor, 12));
      if (d0_2.h != null) {
        cursor.loadContacts();
      }
    }
    return cursor;
  }
  
  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs)
  {
    // Writes have no effect: delete and update report 0 rows, and insert returns null.
    return 0;
  }
  
  @Override
  public final String getType(Uri uri)
  {
    return null;
  }
  
  @Override
  public final Uri insert(Uri uri, ContentValues values)
  {
    return null;
  }
  
  @Override
  public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return 0;
  }
  
  /**
   * Fetched with hilt.EntryPoints.get using the provider's context, from the singleton component.
   */
  @EntryPoint
  @InstallIn(dagger.hilt.components.SingletonComponent.class)
  public interface DataEntryPoint
  {
    public abstract ContactNameFormatter getDataSource();
  }
  
  @EntryPoint
  @InstallIn(dagger.hilt.components.SingletonComponent.class)
  public interface RepositoryEntryPoint
  {
    public abstract CodeEventSource getRepository();
  }
}
