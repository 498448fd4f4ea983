// Stand-in for the support library's Fragment under its shrunk name: it extends the platform's
// android.app.Fragment and hands the platform's callbacks on to the shrunk hooks that the app
// overrides.
package a.h.a;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class d extends Fragment {

    public void m(Bundle args) {setArguments(args);}

    public Bundle q() {return getArguments();}

    public Activity l() {return getActivity();}

    public boolean K() {return isAdded();}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    public void a(Activity activity) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {return null;}

    @Override
    public void onResume() {
        super.onResume();
        V();
    }

    public void V() {}

    @Override
    public void onPause() {
        super.onPause();
        Q();
    }

    public void Q() {}

    @Override
    public void onStop() {
        super.onStop();
        X();
    }

    public void X() {}
}
