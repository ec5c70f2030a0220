/*
 * Checks that GraphicApiDetector reports through its callback whether the device has the OpenGL ES
 * extension pack, read through the package manager of UnityPlayer.currentActivity. The feature is
 * set to true on the Robolectric shadow, and the main looper is idled before the check so that any
 * posted callback has run.
 */
package net.cydelor.astcsupportdetector;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphicApiDetectorTest
{
    @Test
    public void reportsExtensionPackFeature()
    {
        UnityPlayer.currentActivity = Robolectric.buildActivity( Activity.class ).setup().get();
        shadowOf( UnityPlayer.currentActivity.getPackageManager() )
                .setSystemFeature( PackageManager.FEATURE_OPENGLES_EXTENSION_PACK, true );
        // A one-element array lets the lambda store the reported value; it stays null if the
        // callback never runs.
        final Boolean[] reported = new Boolean[1];
        GraphicApiDetector.getInstance().DetectGraphicApi( isAvailable -> reported[0] = isAvailable );
        shadowOf( Looper.getMainLooper() ).idle();
        assertArrayEquals( new Boolean[] { true }, reported );
    }
}
