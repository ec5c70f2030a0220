/*
 * AIR function that reports whether the content-provider store can work here, asking with the
 * application context of the host's activity. Any failure, such as there being no activity, is
 * logged and reported as false.
 */
package com.elsarix.extension.appgroupdefaults.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.appgroupdefaults.controller.AppGroupDefaultsController;
import com.elsarix.extension.appgroupdefaults.controller.contentprovider.ContentProviderSharedPreferences;
import com.elsarix.extension.appgroupdefaults.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        // Starts as false, so an exception still yields a boolean for AIR.
        boolean result = false;
        try
        {
            result = AppGroupDefaultsController.isSupported(
                    ContentProviderSharedPreferences.TYPE,
                    context.getActivity().getApplicationContext() );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return FREObject.newObject( result );
    }
}
