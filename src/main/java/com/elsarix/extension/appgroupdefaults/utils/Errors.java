/*
 * Logs a failed call, with its stack trace, under the AppGroupDefaults tag.
 */
package com.elsarix.extension.appgroupdefaults.utils;

import android.util.Log;

public class Errors
{
    public static void handleException( Exception e )
    {
        Log.e( "AppGroupDefaults", "call failed", e );
    }
}
