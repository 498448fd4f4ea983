/*
 * Shows the info layout in a plain dialog whose only wired control, the OK button, dismisses it.
 */
package com.tortavio.gunassault.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tortavio.gunassault.R;

public class InfoDialogFragment extends DialogFragment implements View.OnClickListener {

    public static DialogFragment newInstance() {
        return new InfoDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(null);
        // With a null parent, the root's layout attributes are not applied, and the dialog sizes
        // the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_info, null, false);
        view.findViewById(R.id.okButton).setOnClickListener(this);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Any view registered with this listener closes the dialog; only okButton is registered.
        dismiss();
    }
}
