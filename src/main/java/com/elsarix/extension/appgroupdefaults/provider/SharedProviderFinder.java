/*
 * Lists the providers that make up the group by scanning installed packages for a provider whose
 * class name equals SharedProvider's. Only packages that the platform lets this app see are
 * scanned.
 */
package com.elsarix.extension.appgroupdefaults.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the group: every installed package's provider of the SharedProvider class, this app's own
 * first.
 */
public class SharedProviderFinder
{
    private final Context _context;


    private SharedProviderFinder( Context context )
    {
        _context = context;
    }


    /**
     * Makes a fresh finder on each call; nothing is cached, so every search sees the packages
     * installed at that moment.
     */
    public static SharedProviderFinder get( Context context )
    {
        return new SharedProviderFinder( context );
    }


    public List<ProviderInfo> findProviders()
    {
        List<ProviderInfo> providers = new ArrayList<ProviderInfo>();
        // A package that declares no providers has a null array, so it is skipped.
        for (PackageInfo info : _context.getPackageManager().getInstalledPackages( PackageManager.GET_PROVIDERS ))
        {
            if (info.providers == null)
            {
                continue;
            }
            for (ProviderInfo provider : info.providers)
            {
                if (SharedProvider.class.getName().equals( provider.name ))
                {
                    if (_context.getPackageName().equals( provider.packageName ))
                    {
                        // This app's own provider goes to the front, so reads try it first:
                        // packages A, self, B give self, A, B.
                        providers.add( 0, provider );
                    } else
                    {
                        providers.add( provider );
                    }
                }
            }
        }
        return providers;
    }
}
