/*
 * AIR function that sets the store up from three string arguments, in the order group id, store
 * type, secret key.
 */
package com.elsarix.extension.appgroupdefaults.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.appgroupdefaults.AppGroupDefaultsContext;
import com.elsarix.extension.appgroupdefaults.utils.Errors;

public class SetupFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        boolean result = false;
        try
        {
            // False comes back both for an unknown type and when anything throws, such as a
            // missing argument; only the log tells the two apart.
            result = ((AppGroupDefaultsContext) context).controller().setup(
                    args[0].getAsString(),
                    args[1].getAsString(),
                    args[2].getAsString() );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return FREObject.newObject( result );
    }
}
