package com.seldezo.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.log.AppUtils;

/**
 * Every uri is served the same bundled silence clip, typed as WAV; insert, update, delete and
 * query change nothing and return empty results.
 */
public class FileProviderAlert extends ContentProvider
{
	public static final int zero;

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public final String getType(Uri uri)
	{
		String extension = "wav";
		String result = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		// Falls back to a generic binary type when the platform map has no entry for wav.
		return (result != null) ? result : "application/octet-stream";
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public final boolean onCreate()
	{
		return true;
	}

	@Override
	public final AssetFileDescriptor openAssetFile(Uri uri, String mode)
	{
		Context context = getContext();
		if (context == null)
		{
			return null;
		}

		try
		{
			// openFd needs the asset stored uncompressed; the descriptor keeps the clip's offset and
			// length within the package, so a reader gets the clip alone. The mode is ignored, and
			// any failure is logged and yields null.
			return context.getAssets().openFd("snd/silence.wav");
		}
		catch (Throwable ex)
		{
			AppUtils.logError("Failed to open asset file", ex);
			return null;
		}
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return null;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}

	static
	{
		zero = 0;
	}
}
