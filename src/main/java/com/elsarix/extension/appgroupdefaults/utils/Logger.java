/*
 * Formats with String.format, so a literal percent sign in a message must be written as %%.
 */
package com.elsarix.extension.appgroupdefaults.utils;

import android.util.Log;

public class Logger
{
    public static void d( String tag, String message, Object... args )
    {
        Log.d( tag, String.format( message, args ) );
    }
}
