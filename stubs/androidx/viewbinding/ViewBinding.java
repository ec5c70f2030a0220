// Replacement for androidx.viewbinding (not served by the registries reached here).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding
{
    View getRoot();
}
