/*
 * AIR function that ignores its arguments and always answers the fixed version string "2.1".
 */
package com.elsarix.extension.appgroupdefaults.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class VersionFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        return FREObject.newObject( "2.1" );
    }
}
