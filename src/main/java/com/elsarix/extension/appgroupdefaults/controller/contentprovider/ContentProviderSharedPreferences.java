/*
 * Stores string values in preferences shared through a content provider, optionally encrypting
 * them with a key derived from a salt, and tracks the stored keys in one comma-joined entry. The
 * constructor posts key derivation and then provider setup to a handler on the constructing
 * thread. Only when that setup task runs does _isSupported turn true and an initialised event go
 * out, so earlier calls return false, null or an empty list. Writes, removals and key-list updates
 * are posted to that handler and run in post order, while reads query the preferences directly.
 * writeKeys batches pending key lists in _processingKeys until its posted write runs.
 */
package com.elsarix.extension.appgroupdefaults.controller.contentprovider;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.appgroupdefaults.controller.EncryptUtil;
import com.elsarix.extension.appgroupdefaults.controller.ISharedPreferences;
import com.elsarix.extension.appgroupdefaults.events.AppGroupDefaultsEvent;
import com.elsarix.extension.appgroupdefaults.provider.SharedProviderFinder;
import com.elsarix.extension.appgroupdefaults.provider.SharedSharedPreferences;
import com.elsarix.extension.appgroupdefaults.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.SecretKey;

public class ContentProviderSharedPreferences implements ISharedPreferences
{
	public  static final String TAG         = "ContentProviderSharedPreferences";
    public  static final String TYPE        = "contentprovider";

    /**
     * Reserved key under which the comma-joined list of stored keys is kept; setValue never adds
     * this key to the list.
     */
    private static final String KEYS        = "__com_elsarix_appgroupdefaults_keys";



    //
    //  Variables
    //

    private SharedSharedPreferences _preferences;
    private boolean                 _isSupported        = false;
    private SecretKey               _secret             = null;
    /**
     * Key list waiting for a posted write; null when no key-list write is pending.
     */
    private ArrayList<String>       _processingKeys     = null;

    private String                  _salt;

    private Handler                 _handler;
    private IExtensionContext       _extContext;






    /**
     * Counts the providers the finder reports; an exception leaves the count at zero, so the
     * result is false.
     */
    public static boolean isSupported( Context context )
    {
        int providers = 0;
        try
        {
            SharedProviderFinder finder = SharedProviderFinder.get( context );

            providers = finder.findProviders().size();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return (providers > 0);
    }
	
	
	
	public ContentProviderSharedPreferences( IExtensionContext context, String salt )
	{
        _salt = salt;
	    // The no-argument Handler binds to the constructing thread's looper, so every task posted
	    // here and below runs on that thread in post order.
	    _handler = new Handler();
	    _extContext = context;

	    if (!TextUtils.isEmpty(_salt))
        {
            // Posted before the setup task, so by the time _isSupported turns true the key is
            // already derived, or it has failed and stays null, in which case values are stored
            // unencrypted.
            _handler.post( new Runnable() {
                public void run()
                {
                    try
                    {
                        _secret = EncryptUtil.generateKey( _salt );
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        } else
        {
            Logger.d( TAG,"no salt provided" );
        }

        _handler.post( new Runnable() {
            public void run()
            {
                try
                {
                    _preferences = new SharedSharedPreferences( _extContext.getActivity().getApplicationContext() );
                }
                catch (Exception e)
                {
                    // On failure _preferences stays null, but _isSupported is still computed
                    // separately below.
                    _preferences = null;
                    e.printStackTrace();
                }

                // Set only here, so each public method gated on it does nothing until this task
                // has run; the event is sent even when support turns out false.
                _isSupported = isSupported( _extContext.getActivity().getApplicationContext() );
                _extContext.dispatchEvent( "appgroupdefaults:initialised", AppGroupDefaultsEvent.formatForEvent() );
            }
        });
	}
	
	
	public void dispose()
	{
	}




    //
    //  Functions
    //

    public ArrayList<String> getKeys()
    {
        if (_isSupported)
        {
            try
            {
                // Reads the stored list directly, e.g. 'a,b' gives [a, b]; a missing or empty
                // entry, a failure or an unsupported store all give an empty list.
                String delimitedKeys = _preferences.getString( KEYS, null );
                if (!TextUtils.isEmpty( delimitedKeys ))
                {
                    return new ArrayList<String>( Arrays.asList(delimitedKeys.split(",")) );
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return new ArrayList<String>();
    }


    public boolean setValue( final String key, final String value )
    {
        long start = System.currentTimeMillis();
        Logger.d( TAG, "setValue( %s, %s )", key, value );
        if (_isSupported)
        {
            try
            {
                // The reserved key is never added to its own list.
                if (!KEYS.equals(key))
                {
                    ArrayList<String> keys = this.getKeys();
                    if (!keys.contains( key ))
                    {
                        keys.add( key );
                        // Only a new key triggers a list write, and that write is posted before
                        // the value write, so both land in that order.
                        this.writeKeys( keys );
                    }
                }

                // Only the posting happens now; encryption and commit run later on the handler, so
                // true means the write was queued, not committed.
                _handler.post( new Runnable() {
                    public void run()
                    {
                        try
                        {
                            _preferences.edit()
                                        .putString( key, encrypt(value) )
                                        .commit();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                long end = System.currentTimeMillis();
                long elapsed = end - start;

                Logger.d( TAG, "setValue: %d", elapsed );
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }


    public String getValue( final String key )
    {
        Logger.d( TAG, "getValue( %s )", key );
        if (_isSupported)
        {
            try
            {
                // Reads synchronously, so a value whose posted write has not run yet is not seen.
                String value = _preferences.getString( key, null );
                if (value != null)
                {
                    return decrypt(value);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }


    public void remove( final String key )
    {
        Logger.d( TAG, "remove( %s )", key );
        if (_isSupported)
        {
            try
            {
                _handler.post( new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            _preferences.edit()
                                        .remove( key )
                                        .commit();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                // The list is updated after the removal is posted. Both writes run in queue order.
                // The merge in writeKeys only adds, so the key is also taken out of a pending list.
                ArrayList<String> keys = this.getKeys();
                keys.remove( key );
                this.writeKeys( keys );
                _processingKeys.remove( key );
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    public void removeAll()
    {
        Logger.d( TAG, "removeAll()" );
        if (_isSupported)
        {
            // Clears every entry including the key list, so getKeys afterwards returns an empty
            // list.
            _handler.post( new Runnable()
            {
                public void run()
                {
                    try
                    {
                        _preferences.edit()
                                .clear()
                                .commit();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    private void writeKeys( final ArrayList<String> keys )
    {
        // The first pending list is adopted as is; later lists are merged by adding only missing
        // keys, e.g. pending [a, b] plus [b, c] gives [a, b, c].
        if (_processingKeys == null)
        {
            _processingKeys = keys;
        } else
        {
            for (String key : keys)
            {
                if (!_processingKeys.contains( key ))
                {
                    _processingKeys.add( key );
                }
            }
        }

        // Each call posts a task, but the first one to run writes the merged list and clears it,
        // so later tasks find null and write nothing.
        _handler.post( new Runnable()
        {
            public void run()
            {
                try
                {
                    if (_processingKeys != null)
                    {
                        String delimitedKeys = TextUtils.join( ",", _processingKeys );
                        Logger.d( TAG, "writeKeys(): %s", delimitedKeys );
                        _preferences.edit()
                                .putString( KEYS, delimitedKeys )
                                .commit();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Cleared even when the write fails, so the next writeKeys starts a new batch.
                _processingKeys = null;
            }
        });
    }




    private String encrypt( String plain )
    {
        // With no key, values are stored exactly as given.
        if (_secret != null)
        {
            try
            {
                byte[] encryptedBytes = EncryptUtil.encrypt( plain, _secret );
                // Ciphertext bytes are stored as Base64 text so they fit in a string preference.
                return Base64.encodeToString( encryptedBytes, Base64.DEFAULT );
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // If encryption throws, the plain text is stored instead.
            return plain;
        }
        return plain;
    }


    private String decrypt( String cipher )
    {
        if (cipher == null)
            return null;

        if (_secret != null)
        {
            try
            {
                byte[] cipherBytes = Base64.decode( cipher, Base64.DEFAULT );
                return EncryptUtil.decrypt( cipherBytes, _secret );
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // If decoding or decrypting throws, the stored string is returned unchanged.
            return cipher;
        }
        return cipher;
    }


}
