// Stand-in for the support library's FragmentManager under its shrunk name: it wraps the
// platform's android.app.FragmentManager.
package a.h.a;

import android.app.Fragment;
import android.app.FragmentManager;

public class i {

    final FragmentManager manager;

    i(FragmentManager manager) {this.manager = manager;}

    public Fragment a(String tag) {return manager.findFragmentByTag(tag);}

    public n a() {return new n(manager.beginTransaction());}
}
