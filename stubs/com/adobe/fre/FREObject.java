// Stand-in for the Adobe AIR runtime (not served by any registry): an ActionScript value handed
// between AIR and a native function; here it holds a Java String or Boolean.
package com.adobe.fre;

public class FREObject
{
    private final Object _value;

    protected FREObject( Object value )
    {
        _value = value;
    }

    public static FREObject newObject( String value )
    {
        return new FREObject( value );
    }

    public static FREObject newObject( boolean value )
    {
        return new FREObject( value );
    }

    /**
     * A value that is not a String throws ClassCastException here, where AIR throws
     * FRETypeMismatchException.
     */
    public String getAsString()
    {
        return (String) _value;
    }

    public boolean getAsBool()
    {
        return (Boolean) _value;
    }
}
