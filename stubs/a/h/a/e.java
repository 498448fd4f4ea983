// Stand-in for the support library's FragmentActivity under its shrunk name: a platform Activity
// whose c() gives its fragment manager.
package a.h.a;

import android.app.Activity;

public class e extends Activity {

    public i c() {return new i(getFragmentManager());}
}
