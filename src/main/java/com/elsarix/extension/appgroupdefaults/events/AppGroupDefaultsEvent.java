/*
 * formatForEvent always returns the text of an empty JSON object, "{}".
 */
package com.elsarix.extension.appgroupdefaults.events;

import org.json.JSONObject;

/**
 * Data of the events sent to the host; the initialised event carries no fields.
 */
public class AppGroupDefaultsEvent
{
    public static String formatForEvent()
    {
        return new JSONObject().toString();
    }
}
