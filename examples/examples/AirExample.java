/*
 * Drives the extension the way the AIR runtime would. It gives the AIR wrapper a Robolectric
 * activity, starts AppGroupDefaultsExtension, takes one context from it and calls the context's
 * functions by name, with setup coming before any store call. Between steps it drains the main
 * looper, so work posted there is done before the next call reads the store. At the end it
 * disposes the context and then the extension, and prints what was logged under the FREContext
 * tag.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.appgroupdefaults.AppGroupDefaultsExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** AIR's part: it starts the extension, asks it for a context and calls the functions by name. */
@RunWith(RobolectricTestRunner.class)
public class AirExample
{
    /**
     * Wraps each string argument in an FREObject and calls the function registered under name. An
     * unregistered name gives a null lookup and a NullPointerException.
     */
    private static FREObject call( FREContext context, String name, String... args )
    {
        Map<String, FREFunction> functions = context.getFunctions();
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++)
        {
            objects[i] = FREObject.newObject( args[i] );
        }
        return functions.get( name ).call( context, objects );
    }

    @Test
    public void run()
    {
        // The activity is in place before any function runs, as IsSupportedFunction, the first
        // call, asks the context for its activity.
        AndroidActivityWrapper.GetAndroidActivityWrapper().activity = Robolectric.buildActivity( Activity.class ).setup().get();
        FREExtension extension = new AppGroupDefaultsExtension();
        extension.initialize();
        FREContext context = extension.createContext( "" );

        System.out.println( "isSupported: " + call( context, "isSupported" ).getAsBool() );
        System.out.println( "version: " + call( context, "version" ).getAsString()
                + ", implementation: " + call( context, "implementation" ).getAsString() );
        System.out.println( "setup: " + call( context, "setup", "group.slimes", "contentprovider", "s3cret" ).getAsBool() );
        shadowOf( Looper.getMainLooper() ).idle();
        System.out.println( "setValue(level, 12): " + call( context, "setValue", "level", "12" ).getAsBool() );
        shadowOf( Looper.getMainLooper() ).idle();
        System.out.println( "getValue(level): " + call( context, "getValue", "level" ).getAsString() );
        FREArray keys = (FREArray) call( context, "getKeys" );
        for (long i = 0; i < keys.getLength(); i++)
        {
            System.out.println( "getKeys[" + i + "]: " + keys.getObjectAt( i ).getAsString() );
        }
        // remove and removeAll return null to AIR, so their results are not read; the getKeys
        // length printed afterwards shows their effect.
        call( context, "remove", "level" );
        call( context, "removeAll" );
        shadowOf( Looper.getMainLooper() ).idle();
        System.out.println( "after remove and removeAll, getKeys length: " + ((FREArray) call( context, "getKeys" )).getLength() );

        context.dispose();
        extension.dispose();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( "FREContext" ))
        {
            System.out.println( "AIR was sent: " + item.msg );
        }
    }
}
