/*
 * AIR function that empties the store through the context's controller. It returns null whether or
 * not that worked, and a failure is only logged.
 */
package com.elsarix.extension.appgroupdefaults.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.appgroupdefaults.AppGroupDefaultsContext;
import com.elsarix.extension.appgroupdefaults.utils.Errors;

public class RemoveAllFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ((AppGroupDefaultsContext) context).controller().removeAll();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }
}
