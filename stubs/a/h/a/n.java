// Stand-in for the support library's FragmentTransaction under its shrunk name: it wraps the
// platform's android.app.FragmentTransaction.
package a.h.a;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class n {

    private final FragmentTransaction transaction;

    n(FragmentTransaction transaction) {this.transaction = transaction;}

    public n a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public n a(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public int a() {return transaction.commit();}
}
