// Stand-in for the Adobe AIR runtime (not served by any registry): AIR's wrapper around its
// activity. The host sets the activity; listeners are kept and not called.
package com.adobe.air;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper
{
    public enum ActivityState { STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

    private static final AndroidActivityWrapper _instance = new AndroidActivityWrapper();

    public Activity activity;
    public final List<ActivityResultCallback> resultListeners = new ArrayList<ActivityResultCallback>();
    public final List<StateChangeCallback> stateListeners = new ArrayList<StateChangeCallback>();

    public static AndroidActivityWrapper GetAndroidActivityWrapper()
    {
        return _instance;
    }

    public void addActivityResultListener( ActivityResultCallback callback )
    {
        resultListeners.add( callback );
    }

    public void removeActivityResultListener( ActivityResultCallback callback )
    {
        resultListeners.remove( callback );
    }

    public void addActivityStateChangeListner( StateChangeCallback callback )
    {
        stateListeners.add( callback );
    }

    public void removeActivityStateChangeListner( StateChangeCallback callback )
    {
        stateListeners.remove( callback );
    }
}
