/*
 * Callers pass an event code and a data string to dispatchEvent, and getActivity gives the
 * activity that the host front owns.
 */
package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What an extension's controller needs from the host front that owns it: the host's activity and a
 * way to send events back to the host.
 */
public interface IExtensionContext
{
    void dispatchEvent( String code, String data );

    Activity getActivity();
}
