/*
 * Reports whether the device declares the OpenGL ES extension pack feature, checked on the UI
 * thread of Unity's current activity. The single shared instance runs the check asynchronously:
 * DetectGraphicApi posts the work and returns at once. The answer reaches the caller later through
 * the callback, on the UI thread.
 */
package net.cydelor.astcsupportdetector;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class GraphicApiDetector {
	
	public interface GraphicApiDetectorCallback {
		public void onDetectComplete(boolean isAvailable);
	}

	private static final String LOGTAG = "CydeLor";
	/**
	 * Created eagerly when the class loads, so the constructor's log line appears once.
	 */
	private static final GraphicApiDetector instance = new GraphicApiDetector();
	
	/**
	 * Overwritten by every DetectGraphicApi call; the posted runnable reads this field when it
	 * runs, not when it was posted.
	 */
	private static Activity unityActivity;
	public static GraphicApiDetector getInstance() {
		return instance;
	}
	
	private GraphicApiDetector() {
		Log.i(LOGTAG,"Created GraphicApiDetector");
	}

	public void DetectGraphicApi(final GraphicApiDetectorCallback callback) {
		// A null UnityPlayer.currentActivity makes the next line throw on the caller's thread
		// before anything is posted.
		unityActivity = UnityPlayer.currentActivity;
		unityActivity.runOnUiThread(new Runnable()  {
                @Override
                public void run() {
                    try {
						
						//We are checking the OpenGL ES extension pack feature directly
						boolean feature = unityActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_OPENGLES_EXTENSION_PACK);
						//Post our result to callback
						callback.onDetectComplete(feature);
                    } catch (Exception e) {
                        // Any exception, including one thrown by the callback itself, is logged
                        // and swallowed; if it happens before the callback runs, the caller gets
                        // no result at all.
                        e.printStackTrace();
		                Log.i(LOGTAG,e.getLocalizedMessage());
                    }
                }
            });
	}
}
