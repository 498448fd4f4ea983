// Stand-in for the support library's DialogFragment under its shrunk name: it extends the
// platform's android.app.DialogFragment and hands its calls on to the platform.
package a.h.a;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

public class c extends DialogFragment {

    public void m(Bundle args) {setArguments(args);}

    public Bundle q() {return getArguments();}

    public Activity l() {return getActivity();}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return n(savedInstanceState);
    }

    public Dialog n(Bundle savedInstanceState) {return super.onCreateDialog(savedInstanceState);}

    public void h(boolean cancelable) {setCancelable(cancelable);}

    public void j0() {dismiss();}

    public void a(Intent intent) {startActivity(intent);}

    public void a(i manager, String tag) {show(manager.manager, tag);}
}
