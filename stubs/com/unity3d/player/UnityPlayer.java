// Stand-in for the Unity engine's player class (not served by any registry): it holds the activity
// that Unity hands to plug-ins and only logs the messages that plug-ins send to Unity objects.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
    public static Activity currentActivity;

    public static void UnitySendMessage( String gameObject, String method, String message )
    {
        Log.i( "UnityPlayer", gameObject + "." + method + "(" + message + ")" );
    }
}
