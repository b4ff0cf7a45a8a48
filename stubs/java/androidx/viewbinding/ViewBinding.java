// Stand-in for androidx.databinding:viewbinding (served only from Google's repository, not here):
// the interface that the app's binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
