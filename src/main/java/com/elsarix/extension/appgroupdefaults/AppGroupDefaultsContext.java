/*
 * Bridges the AIR runtime to the app group store. It hands the runtime a table of named native
 * functions, builds one shared controller on first request, and relays controller events back as
 * status events. On construction it registers with the activity wrapper for result and state
 * callbacks, and dispose removes them again; the callbacks themselves take no action.
 */
package com.elsarix.extension.appgroupdefaults;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.appgroupdefaults.controller.AppGroupDefaultsController;
import com.elsarix.extension.appgroupdefaults.functions.GetKeysFunction;
import com.elsarix.extension.appgroupdefaults.functions.GetValueFunction;
import com.elsarix.extension.appgroupdefaults.functions.ImplementationFunction;
import com.elsarix.extension.appgroupdefaults.functions.IsSupportedFunction;
import com.elsarix.extension.appgroupdefaults.functions.RemoveAllFunction;
import com.elsarix.extension.appgroupdefaults.functions.RemoveFunction;
import com.elsarix.extension.appgroupdefaults.functions.SetValueFunction;
import com.elsarix.extension.appgroupdefaults.functions.SetupFunction;
import com.elsarix.extension.appgroupdefaults.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class AppGroupDefaultsContext extends FREContext implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public  static final String                  TAG        = "AppGroupDefaultsContext";

    public boolean  enabled     = true;


    private AppGroupDefaultsController      _controller     = null;
    private AndroidActivityWrapper          _aaw;


    // region Constructor

    public AppGroupDefaultsContext()
    {
        super();
        // The wrapper is fetched once and kept, so dispose can remove exactly the listeners added
        // here.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }

    // endregion


    @Override
    public void dispose()
    {
        // The null check plus clearing the field makes a second dispose call do nothing.
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }
    }


    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // A new map with new function objects is built on each call; each key is the name the
        // calling side uses to invoke that function, so renaming one breaks that call.
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

        // general
        functions.put( "isSupported", new IsSupportedFunction() );
        functions.put( "version", new VersionFunction() );
        functions.put( "implementation", new ImplementationFunction() );

        // plugin functions
        functions.put( "setup", new SetupFunction() );
        functions.put( "getKeys", new GetKeysFunction() );
        functions.put( "setValue", new SetValueFunction() );
        functions.put( "getValue", new GetValueFunction() );
        functions.put( "remove", new RemoveFunction() );
        functions.put( "removeAll", new RemoveAllFunction() );


        return functions;
    }



    @Override
    public void dispatchEvent( String code, String message )
    {
        try
        {
            // Any failure of the asynchronous dispatch is printed and swallowed, so an event that
            // cannot be sent never throws back into controller code.
            dispatchStatusEventAsync(code, message);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }




    /**
     * Created on the first call and reused afterwards; passing this context lets the controller
     * send its events through dispatchEvent.
     */
    public AppGroupDefaultsController controller()
    {
        if (_controller == null)
        {
            _controller = new AppGroupDefaultsController( this );
        }
        return _controller;
    }



    //
    //  Activity Overrides
    //

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
    }


    @Override
    public void onConfigurationChanged( Configuration configuration )
    {
    }


    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState activityState )
    {
    }

}
