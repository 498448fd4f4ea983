// Stand-in for appcompat's AlertDialog under its shrunk name; its Builder a_2 extends the
// platform's android.app.AlertDialog.Builder.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class b_2 {

    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {super(context);}

        public a_2 a(View view) {
            setCustomTitle(view);
            return this;
        }

        public a_2 b(View view) {
            setView(view);
            return this;
        }

        public AlertDialog a() {return create();}
    }
}
