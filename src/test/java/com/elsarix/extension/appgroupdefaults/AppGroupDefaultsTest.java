package com.elsarix.extension.appgroupdefaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.appgroupdefaults.provider.SharedProvider;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppGroupDefaultsTest
{
    /**
     * Content-provider authority of this app's own store; stored() queries it to see the raw entry
     * behind the plug-in.
     */
    static final String OWN = "net.cydelor.mental.arithmetic.trainer.learning.games.practice.k5.grade.math.vs.slimes.appgroupdefaults";

    private Activity activity;

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity( Activity.class ).setup().get();
        // The same activity goes to both hosts, since the AIR context's getActivity reads the
        // wrapper's field.
        UnityPlayer.currentActivity = activity;
        AndroidActivityWrapper.GetAndroidActivityWrapper().activity = activity;
    }

    /**
     * Runs the tasks the fronts have posted to the main looper, such as queued writes and the
     * setup event, so later reads and log checks see their effect.
     */
    static void idle()
    {
        shadowOf( Looper.getMainLooper() ).idle();
    }

    private String stored( String authority, String key )
    {
        try (Cursor cursor = activity.getContentResolver().query( Uri.parse( "content://" + authority + "/" + key ), null, null, null, null ))
        {
            return cursor.moveToFirst() ? cursor.getString( 0 ) : null;
        }
    }

    private static boolean logged( String tag, String text )
    {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( tag ))
        {
            if (item.msg.contains( text )) return true;
        }
        return false;
    }

    @Test
    public void unityFrontStoresEncryptedValues()
    {
        AppGroupDefaultsUnityPlugin plugin = AppGroupDefaultsUnityPlugin.instance();
        assertTrue( AppGroupDefaultsUnityPlugin.isSupported() );
        // The third argument is the encryption key; with it the raw entry differs from the plain
        // value, as checked below.
        assertTrue( plugin.setup( "group.slimes", "contentprovider", "s3cret" ) );
        idle();
        // The Unity front reports events by sending a Dispatch message to the AppGroupDefaults
        // object with a JSON payload whose code field names the event.
        assertTrue( logged( "UnityPlayer", "AppGroupDefaults.Dispatch({\"code\":\"appgroupdefaults:initialised\"" ) );

        assertTrue( plugin.setValue( "level", "12" ) );
        assertTrue( plugin.setValue( "coins", "300" ) );
        idle();
        assertEquals( "12", plugin.getValue( "level" ) );
        // The Unity front returns all keys as one comma-joined string, in the order they were
        // first set.
        assertEquals( "level,coins", plugin.getKeys() );
        assertNotNull( stored( OWN, "level" ) );
        // The provider holds something other than "12", so the value was encrypted before it was
        // stored.
        assertNotEquals( "12", stored( OWN, "level" ) );

        plugin.remove( "level" );
        idle();
        assertNull( plugin.getValue( "level" ) );
        assertEquals( "coins", plugin.getKeys() );

        plugin.removeAll();
        idle();
        assertNull( plugin.getValue( "coins" ) );
        // After removeAll the key list is an empty string, while before setup getKeys gives null
        // (see setupRules).
        assertEquals( "", plugin.getKeys() );

        // A key removed while its key-list write is still queued leaves the list
        plugin.setValue( "gems", "5" );
        // If the queued list write ran after this removal it would add gems back; the list must
        // still end empty once the looper is idled.
        plugin.remove( "gems" );
        idle();
        assertEquals( "", plugin.getKeys() );
    }

    @Test
    public void airFrontCallsFunctionsByName()
    {
        AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
        // Creating the context registers it with the shared wrapper as both result and state
        // listener; dispose must take it out of both lists, as the end of this test checks.
        FREContext context = new AppGroupDefaultsExtension().createContext( "" );
        assertTrue( wrapper.resultListeners.contains( context ) && wrapper.stateListeners.contains( context ) );
        // Each AIR call is an FREFunction looked up by name, taking and returning FREObject
        // values.
        Map<String, FREFunction> functions = context.getFunctions();

        assertTrue( functions.get( "isSupported" ).call( context, new FREObject[0] ).getAsBool() );
        assertEquals( "2.1", functions.get( "version" ).call( context, new FREObject[0] ).getAsString() );
        assertTrue( functions.get( "setup" ).call( context, new FREObject[] {
                FREObject.newObject( "group.slimes" ), FREObject.newObject( "contentprovider" ), FREObject.newObject( "s3cret" ) } ).getAsBool() );
        idle();
        assertTrue( logged( "FREContext", "appgroupdefaults:initialised" ) );

        functions.get( "setValue" ).call( context, new FREObject[] { FREObject.newObject( "level" ), FREObject.newObject( "7" ) } );
        idle();
        assertEquals( "7", functions.get( "getValue" ).call( context, new FREObject[] { FREObject.newObject( "level" ) } ).getAsString() );
        // Unlike the Unity front, keys come back as an FREArray with one element per key.
        FREArray keys = (FREArray) functions.get( "getKeys" ).call( context, new FREObject[0] );
        assertEquals( 1, keys.getLength() );
        assertEquals( "level", keys.getObjectAt( 0 ).getAsString() );

        functions.get( "remove" ).call( context, new FREObject[] { FREObject.newObject( "level" ) } );
        idle();
        // A missing key still gives an FREObject, one holding null, so getAsString returns null
        // instead of the call throwing.
        assertNull( functions.get( "getValue" ).call( context, new FREObject[] { FREObject.newObject( "level" ) } ).getAsString() );
        // The emptied key list holds no empty key
        assertEquals( 0, ((FREArray) functions.get( "getKeys" ).call( context, new FREObject[0] )).getLength() );

        context.dispose();
        assertFalse( wrapper.resultListeners.contains( context ) || wrapper.stateListeners.contains( context ) );
    }

    @Test
    public void groupAppsShareValues()
    {
        // A second app of the same group, with its own SharedProvider under its own authority.
        String other = "com.example.othergame.appgroupdefaults";
        ProviderInfo info = new ProviderInfo();
        info.name = SharedProvider.class.getName();
        info.packageName = "com.example.othergame";
        info.authority = other;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = info.packageName;
        packageInfo.providers = new ProviderInfo[] { info };
        // Installing the package lets the package manager report the other app's provider.
        shadowOf( activity.getPackageManager() ).installPackage( packageInfo );
        // The other app keeps its entries apart from this app's
        SharedProvider provider = new SharedProvider();
        // Prefixing the preference name gives the second provider separate files, so two providers
        // in one test process don't share storage.
        provider.attachInfo( new ContextWrapper( activity.getApplicationContext() )
        {
            @Override
            public SharedPreferences getSharedPreferences( String name, int mode )
            {
                return super.getSharedPreferences( "othergame." + name, mode );
            }
        }, info );
        // Content-resolver calls to the other authority now reach this provider instance.
        ShadowContentResolver.registerProviderInternal( other, provider );

        AppGroupDefaultsUnityPlugin plugin = new AppGroupDefaultsUnityPlugin();
        plugin.setup( "group.slimes", "contentprovider", "s3cret" );
        idle();
        plugin.setValue( "level", "12" );
        idle();
        assertNotNull( stored( other, "level" ) );
        // The write reaches both providers, and both hold the same stored text.
        assertEquals( stored( OWN, "level" ), stored( other, "level" ) );

        // With this app's entry gone, the value is read from the other app of the group
        activity.getContentResolver().delete( Uri.parse( "content://" + OWN + "/level" ), null, null );
        assertNull( stored( OWN, "level" ) );
        // The value read back is decrypted, not the raw provider entry.
        assertEquals( "12", plugin.getValue( "level" ) );
    }

    @Test
    public void setupRules()
    {
        AppGroupDefaultsUnityPlugin plugin = new AppGroupDefaultsUnityPlugin();
        // Before setup there is no key list, so getKeys gives null.
        assertNull( plugin.getKeys() );
        // A keychain storage type is refused, and setup returns false.
        assertFalse( plugin.setup( "group.slimes", "keychain", null ) );

        // A null key is accepted and leaves values unencrypted: the raw entry below equals the
        // plain value.
        assertTrue( plugin.setup( "group.slimes", "contentprovider", null ) );
        idle();
        // A key never set gives null.
        assertNull( plugin.getValue( "missing" ) );
        plugin.setValue( "level", "12" );
        idle();
        assertEquals( "12", stored( OWN, "level" ) );
    }
}
