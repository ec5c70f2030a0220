/*
 * Holds at most one store at a time and forwards each call to it. setup() picks the store by its
 * type string, and the content-provider type is the only one it knows.
 */
package com.elsarix.extension.appgroupdefaults.controller;

import android.content.Context;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.appgroupdefaults.controller.contentprovider.ContentProviderSharedPreferences;
import com.elsarix.extension.appgroupdefaults.utils.Logger;

import java.util.ArrayList;

/**
 * Shared by the Unity and AIR fronts: makes the store of the requested type and hands each call on
 * to it. Calls made before a successful setup() throw.
 */
public class AppGroupDefaultsController
{
    public static final String TAG = "AppGroupDefaultsController";

    private IExtensionContext  _extContext;
    private ISharedPreferences _preferences = null;


    public AppGroupDefaultsController( IExtensionContext extContext )
    {
        _extContext = extContext;
    }


    /**
     * Answers for the content-provider type by asking ContentProviderSharedPreferences; any other
     * type string, null included, gives false.
     */
    public static boolean isSupported( String type, Context context )
    {
        if (ContentProviderSharedPreferences.TYPE.equals( type ))
        {
            return ContentProviderSharedPreferences.isSupported( context );
        }
        return false;
    }


    /**
     * Any earlier store is disposed first, even when the new type turns out to be unknown. For
     * example, setup(g, "contentprovider", k) returns true, but a following setup(g, "other", k)
     * returns false and leaves no store at all.
     */
    public boolean setup( String groupId, String type, String secretKey )
    {
        // Only groupId and type reach the log; the secret key does not.
        Logger.d( TAG, "setup( %s, %s )", groupId, type );
        if (_preferences != null)
        {
            _preferences.dispose();
            _preferences = null;
        }
        if (ContentProviderSharedPreferences.TYPE.equals( type ))
        {
            _preferences = new ContentProviderSharedPreferences( _extContext, secretKey );
        }
        return _preferences != null;
    }


    public ArrayList<String> getKeys()
    {
        return _preferences.getKeys();
    }

    public boolean setValue( String key, String value )
    {
        return _preferences.setValue( key, value );
    }

    public String getValue( String key )
    {
        return _preferences.getValue( key );
    }

    public void remove( String key )
    {
        _preferences.remove( key );
    }

    public void removeAll()
    {
        _preferences.removeAll();
    }
}
