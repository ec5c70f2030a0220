/*
 * Gives the group's providers a SharedPreferences-like face. getString asks each provider in the
 * finder's order, and an Editor gathers changes and sends them to each provider on commit. The
 * provider list is built anew on every read and every commit, so apps that join or leave the group
 * are seen at once. When no provider is found, reads give the default and commits write nothing.
 */
package com.elsarix.extension.appgroupdefaults.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store that the group shares. Reads ask the group's providers in turn and give the first value
 * found; an editor's changes are written to every provider of the group.
 */
public class SharedSharedPreferences
{
    private final Context _context;


    public SharedSharedPreferences( Context context )
    {
        _context = context;
    }


    private List<Uri> providerUris()
    {
        List<Uri> uris = new ArrayList<Uri>();
        for (ProviderInfo provider : SharedProviderFinder.get( _context ).findProviders())
        {
            // Provider URIs carry only the authority; a key is then appended as the one path
            // segment, which is what SharedProvider reads.
            uris.add( Uri.parse( "content://" + provider.authority ) );
        }
        return uris;
    }


    public String getString( String key, String defValue )
    {
        ContentResolver resolver = _context.getContentResolver();
        for (Uri uri : providerUris())
        {
            Cursor cursor = resolver.query( Uri.withAppendedPath( uri, key ), null, null, null, null );
            // A null cursor gives no answer, so the next provider is asked.
            if (cursor == null)
            {
                continue;
            }
            try
            {
                // The first provider with a row wins. If this app lacks level and the next
                // provider holds 12, then 12 is returned and later providers are not asked.
                if (cursor.moveToFirst())
                {
                    return cursor.getString( 0 );
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return defValue;
    }


    public Editor edit()
    {
        return new Editor();
    }


    public class Editor
    {
        private boolean                   _clear   = false;
        /** A null value removes the key. */
        private final Map<String, String> _changes = new LinkedHashMap<String, String>();


        public Editor putString( String key, String value )
        {
            // A later change to the same key replaces the earlier one but keeps its first place,
            // so putString(level, 12) followed by remove(level) leaves a single delete.
            _changes.put( key, value );
            return this;
        }

        public Editor remove( String key )
        {
            _changes.put( key, null );
            return this;
        }

        public Editor clear()
        {
            _clear = true;
            return this;
        }

        /** As with Android's SharedPreferences, clear() applies before the other changes. */
        public boolean commit()
        {
            ContentResolver resolver = _context.getContentResolver();
            // Every provider receives the same batch. commit answers true in every case, as the
            // resolver's results are not read.
            for (Uri uri : providerUris())
            {
                if (_clear)
                {
                    resolver.delete( uri, null, null );
                }
                for (Map.Entry<String, String> change : _changes.entrySet())
                {
                    if (change.getValue() == null)
                    {
                        resolver.delete( Uri.withAppendedPath( uri, change.getKey() ), null, null );
                    } else
                    {
                        ContentValues values = new ContentValues();
                        values.put( SharedProvider.COLUMN_KEY, change.getKey() );
                        values.put( SharedProvider.COLUMN_VALUE, change.getValue() );
                        resolver.insert( uri, values );
                    }
                }
            }
            return true;
        }
    }
}
