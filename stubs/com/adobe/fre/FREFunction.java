// Stand-in for the Adobe AIR runtime (not served by any registry): a native function that AIR
// calls by the name its context registers it under.
package com.adobe.fre;

public interface FREFunction
{
    FREObject call( FREContext context, FREObject[] args );
}
