/*
 * Entry point that the AIR runtime starts. initialize and dispose do nothing, and createContext
 * ignores its type string, returning a new AppGroupDefaultsContext on every call.
 */
package com.elsarix.extension.appgroupdefaults;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class that AIR starts for this native extension; each context it asks for is a new
 * AppGroupDefaultsContext.
 */
public class AppGroupDefaultsExtension implements FREExtension
{
    @Override
    public void initialize()
    {
    }

    @Override
    public FREContext createContext( String contextType )
    {
        return new AppGroupDefaultsContext();
    }

    @Override
    public void dispose()
    {
    }
}
