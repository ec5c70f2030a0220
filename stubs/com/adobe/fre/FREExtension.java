// Stand-in for the Adobe AIR runtime (not served by any registry): the interface of the class
// that AIR instantiates for a native extension.
package com.adobe.fre;

public interface FREExtension
{
    void initialize();

    FREContext createContext( String contextType );

    void dispose();
}
