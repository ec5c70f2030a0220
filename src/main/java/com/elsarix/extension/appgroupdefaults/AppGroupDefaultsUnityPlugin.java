/*
 * Exposes the same app group store to Unity. Each instance method logs its call, forwards it to a
 * controller built in the constructor, and turns any exception into a false or null result after
 * passing it to the error handler. Events from the controller come back through dispatchEvent,
 * which packs them as JSON and sends them to a Unity scene object. getActivity gives code holding
 * this object as its extension context access to Unity's current activity.
 */
package com.elsarix.extension.appgroupdefaults;

import android.app.Activity;
import android.text.TextUtils;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.appgroupdefaults.controller.AppGroupDefaultsController;
import com.elsarix.extension.appgroupdefaults.utils.Errors;
import com.elsarix.extension.appgroupdefaults.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class AppGroupDefaultsUnityPlugin implements IExtensionContext
{

    // region Constants

    private static final String TAG = "AppGroupDefaultsUnityPlugin";

    // endregion

    private static AppGroupDefaultsUnityPlugin _instance = null;

    // region Singleton

    public static AppGroupDefaultsUnityPlugin instance()
    {
        // Creates one shared instance on first use; the public constructor still allows separate
        // instances, each with its own controller.
        if (_instance == null)
        {
            _instance = new AppGroupDefaultsUnityPlugin();
        }
        return _instance;
    }

    // endregion


    public AppGroupDefaultsUnityPlugin()
    {
        // Builds the controller now; the private accessor below returns that same controller on
        // every later call.
        controller();
    }


    private AppGroupDefaultsController _controller = null;


    private AppGroupDefaultsController controller()
    {
        if (_controller == null)
        {
            _controller = new AppGroupDefaultsController( this );
        }
        return _controller;
    }


    //
    //  Plugin functions
    //

    // region Plugin functions

    public static boolean isSupported()
    {
        Logger.d( TAG, "isSupported()" );
        // Checks only the content provider backend, whose type string this matches, and needs
        // Unity's current activity to be set at call time.
        return AppGroupDefaultsController.isSupported(
                "contentprovider",
                UnityPlayer.currentActivity.getApplicationContext() );
    }

    public String implementation()
    {
        Logger.d( TAG, "implementation()" );
        return "Android";
    }

    public String version()
    {
        Logger.d( TAG, "version()" );
        return "2.1";
    }

    public boolean setup( String groupId, String type, String secretKey )
    {
        Logger.d( TAG, "setup( %s, %s, %s )", groupId, type, secretKey );
        try
        {
            // The controller's result is returned as is; false from the catch path only means an
            // exception was thrown.
            return controller().setup( groupId, type, secretKey );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }

    public String getKeys()
    {
        Logger.d( TAG, "getKeys()" );
        try
        {
            // Keys are joined with commas, so an empty store gives an empty string, while null is
            // returned only after an exception.
            String keysString = TextUtils.join( ",", controller().getKeys() );
            Logger.d( TAG, "getKeys(): '%s'", keysString );
            return keysString;
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }

    public boolean setValue( String key, String value )
    {
        try
        {
            Logger.d( TAG, "setValue( %s, %s )", key, value );
            return controller().setValue( key, value );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }

    public String getValue( String key )
    {
        try
        {
            Logger.d( TAG, "getValue( %s )", key );
            // Null covers both a missing key and a failure, so callers cannot tell them apart.
            return controller().getValue( key );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }

    public void remove( String key )
    {
        try
        {
            Logger.d( TAG, "remove( %s )", key );
            // No result is reported; a failure reaches only the error handler.
            controller().remove( key );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
    }

    public void removeAll()
    {
        try
        {
            Logger.d( TAG, "removeAll()" );
            controller().removeAll();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
    }

    // endregion


    //
    //  Dispatch events
    //

    @Override
    public void dispatchEvent( String code, String info )
    {
        try
        {
            JSONObject event = new JSONObject();
            // Null code or info become empty strings, so the JSON always carries both fields.
            event.put( "code", code != null ? code : "" );
            event.put( "data", info != null ? info : "" );
            // Sent to the Unity object named AppGroupDefaults, method Dispatch, with the JSON text
            // as the single argument; the object must exist in the scene for the message to
            // arrive.
            UnityPlayer.UnitySendMessage( "AppGroupDefaults",
                    "Dispatch",
                    event.toString() );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public Activity getActivity()
    {
        // Returns whatever activity Unity holds at call time, not one captured earlier.
        return UnityPlayer.currentActivity;
    }

}
