/*
 * AIR function that returns the store's keys as an AIR array, in the order the controller lists
 * them. Any failure, such as a call before setup, is logged, and AIR gets null instead of an
 * array.
 */
package com.elsarix.extension.appgroupdefaults.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.appgroupdefaults.AppGroupDefaultsContext;
import com.elsarix.extension.appgroupdefaults.utils.Errors;

import java.util.ArrayList;

public class GetKeysFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ArrayList<String> keys = ((AppGroupDefaultsContext) context).controller().getKeys();
            FREArray array = FREArray.newArray( keys.size() );
            for (int i = 0; i < keys.size(); i++)
            {
                // Each key becomes an AIR string at the same index.
                array.setObjectAt( i, FREObject.newObject( keys.get( i ) ) );
            }
            return array;
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }
}
