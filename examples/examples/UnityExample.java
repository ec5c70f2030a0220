/*
 * Acts as a Unity game. It puts a Robolectric activity into UnityPlayer.currentActivity, then
 * calls AppGroupDefaultsUnityPlugin as a script would: setup first, then writes, reads and
 * removals. It also asks GraphicApiDetector whether the extension pack is available. After each
 * call that changes the store it drains the main looper, so posted work finishes before the next
 * read. Last it prints what was logged under the UnityPlayer tag.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elsarix.extension.appgroupdefaults.AppGroupDefaultsUnityPlugin;
import com.unity3d.player.UnityPlayer;

import net.cydelor.astcsupportdetector.GraphicApiDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Unity's part: it hands its activity to the plug-ins, then makes the calls a game script makes. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample
{
    @Test
    public void run()
    {
        UnityPlayer.currentActivity = Robolectric.buildActivity( Activity.class ).setup().get();

        AppGroupDefaultsUnityPlugin plugin = AppGroupDefaultsUnityPlugin.instance();
        System.out.println( "isSupported: " + AppGroupDefaultsUnityPlugin.isSupported() );
        System.out.println( "version: " + plugin.version() + ", implementation: " + plugin.implementation() );
        System.out.println( "setup: " + plugin.setup( "group.slimes", "contentprovider", "s3cret" ) );
        shadowOf( Looper.getMainLooper() ).idle();
        System.out.println( "setValue(level, 12): " + plugin.setValue( "level", "12" ) );
        System.out.println( "setValue(coins, 300): " + plugin.setValue( "coins", "300" ) );
        shadowOf( Looper.getMainLooper() ).idle();
        System.out.println( "getValue(level): " + plugin.getValue( "level" ) + ", getKeys: " + plugin.getKeys() );
        plugin.remove( "level" );
        shadowOf( Looper.getMainLooper() ).idle();
        System.out.println( "after remove(level), getValue(level): " + plugin.getValue( "level" ) + ", getKeys: " + plugin.getKeys() );
        plugin.removeAll();
        shadowOf( Looper.getMainLooper() ).idle();
        // The quotes make an empty answer visible after removeAll.
        System.out.println( "after removeAll, getKeys: '" + plugin.getKeys() + "'" );

        // The answer comes through the callback, and the looper is drained next so that a callback
        // posted to the main thread runs before the log is read.
        GraphicApiDetector.getInstance().DetectGraphicApi(
                isAvailable -> System.out.println( "DetectGraphicApi: extension pack " + isAvailable ) );
        shadowOf( Looper.getMainLooper() ).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( "UnityPlayer" ))
        {
            System.out.println( "Unity was sent: " + item.msg );
        }
    }
}
