// Stand-in for the Adobe AIR runtime (not served by any registry): an ActionScript Array.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

public class FREArray extends FREObject
{
    private final List<FREObject> _items = new ArrayList<FREObject>();

    private FREArray()
    {
        super( null );
    }

    public static FREArray newArray( int numElements )
    {
        FREArray array = new FREArray();
        for (int i = 0; i < numElements; i++)
        {
            array._items.add( null );
        }
        return array;
    }

    public long getLength()
    {
        return _items.size();
    }

    public FREObject getObjectAt( long index )
    {
        return _items.get( (int) index );
    }

    public void setObjectAt( long index, FREObject value )
    {
        _items.set( (int) index, value );
    }
}
