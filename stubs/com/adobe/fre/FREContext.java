// Stand-in for the Adobe AIR runtime (not served by any registry): an extension context. AIR's
// activity comes from the activity wrapper, and status events are only logged.
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext
{
    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity()
    {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().activity;
    }

    public void dispatchStatusEventAsync( String code, String level )
    {
        Log.i( "FREContext", "status event " + code + ": " + level );
    }
}
