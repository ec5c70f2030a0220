// Stand-in for the Adobe AIR runtime (not served by any registry).
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallback
{
    void onActivityStateChanged( AndroidActivityWrapper.ActivityState state );

    void onConfigurationChanged( Configuration configuration );
}
