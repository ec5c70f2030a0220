/*
 * Serves one app's share of the group. A query returns a one-column cursor holding the value for
 * the key at the end of the URI, an insert writes a key and a value, and a delete removes one key
 * or all of them. Every write uses commit(), so it is finished when the call returns. update
 * changes nothing and reports 0 rows.
 */
package com.elsarix.extension.appgroupdefaults.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The group provider that every app of the group exposes. It keeps the entries in its own app's
 * private SharedPreferences: content://authority/key reads or removes one key, content://authority
 * takes inserts (key and value columns) and, on delete, removes every key.
 */
public class SharedProvider extends ContentProvider
{
    public  static final String COLUMN_KEY   = "key";
    public  static final String COLUMN_VALUE = "value";

    private static final String PREFERENCES  = "com_elsarix_appgroupdefaults";


    @Override
    public boolean onCreate()
    {
        return true;
    }


    private SharedPreferences preferences()
    {
        return getContext().getSharedPreferences( PREFERENCES, Context.MODE_PRIVATE );
    }


    @Override
    public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder )
    {
        // The cursor always has the value column; an absent key gives it no rows, which
        // SharedSharedPreferences reads as not found.
        MatrixCursor cursor = new MatrixCursor( new String[] { COLUMN_VALUE } );
        String value = preferences().getString( uri.getLastPathSegment(), null );
        if (value != null)
        {
            cursor.addRow( new Object[] { value } );
        }
        return cursor;
    }


    @Override
    public Uri insert( Uri uri, ContentValues values )
    {
        String key = values.getAsString( COLUMN_KEY );
        preferences().edit().putString( key, values.getAsString( COLUMN_VALUE ) ).commit();
        return Uri.withAppendedPath( uri, key );
    }


    @Override
    public int delete( Uri uri, String selection, String[] selectionArgs )
    {
        String key = uri.getLastPathSegment();
        SharedPreferences preferences = preferences();
        if (key == null)
        {
            int count = preferences.getAll().size();
            preferences.edit().clear().commit();
            return count;
        }
        if (!preferences.contains( key ))
        {
            return 0;
        }
        preferences.edit().remove( key ).commit();
        return 1;
    }


    @Override
    public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs )
    {
        return 0;
    }


    @Override
    public String getType( Uri uri )
    {
        return null;
    }
}
