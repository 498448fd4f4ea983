/*
 * Shows the gun picker grid and forwards user actions to the hosting activity, which must
 * implement GalleryListener. Picking a cell logs an analytics event and reports the gun's type.
 * The info button asks for the info dialog, and the consent button reopens the consent dialog.
 * Each resume also counts as an ad trigger.
 */
package com.tortavio.gunassault.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.gdpr.ConsentManager;

import com.tortavio.gunassault.R;
import com.tortavio.gunassault.analytics.AnalyticsLogger;
import com.tortavio.gunassault.model.Gun;
import com.tortavio.gunassault.model.GunType1;
import com.tortavio.gunassault.model.GunType2;
import com.tortavio.gunassault.model.GunType3;
import com.tortavio.gunassault.model.GunType4;
import com.tortavio.gunassault.model.GunType5;
import com.tortavio.gunassault.model.GunType6;
import com.tortavio.gunassault.model.GunType7;
import com.tortavio.gunassault.model.GunType8;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment implements View.OnClickListener {

    public interface GalleryListener {
        void onGunSelected(int gunType);
        void onAdTrigger();
        void onInfoRequested();
    }

    /**
     * Set in onAttach from the host activity; a host that does not implement GalleryListener fails
     * there with a ClassCastException.
     */
    GalleryListener listener;

    public static GalleryFragment newInstance() {
        Bundle args = new Bundle();
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (GalleryListener) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the gun screen through the back
        // stack, so each visit to the gallery advances the activity's ad counter.
        listener.onAdTrigger();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        GridView gridView = view.findViewById(R.id.gridView);

        view.findViewById(R.id.infoButton).setOnClickListener(this);
        View gdprButton = view.findViewById(R.id.gdprButton);
        gdprButton.setOnClickListener(this);
        // The consent button is visible only for users the consent manager places in the EU;
        // INVISIBLE keeps its layout space.
        gdprButton.setVisibility(ConsentManager.getInstance().isInEu(getActivity().getApplicationContext()) ? View.VISIBLE : View.INVISIBLE);

        List<Gun> gunList = new ArrayList<Gun>(2);

        // The grid order follows this add order, with GunType1 first, and the adapter keeps this
        // same list.
        gunList.add(new GunType1());
        gunList.add(new GunType2());
        gunList.add(new GunType3());
        gunList.add(new GunType4());
        gunList.add(new GunType5());
        gunList.add(new GunType6());
        gunList.add(new GunType7());
        gunList.add(new GunType8());

        final GalleryAdapter adapter = new GalleryAdapter(getActivity(), gunList);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter's list, so the position maps directly onto the
                // add order above.
                Gun gun = adapter.getItem(position);
                AnalyticsLogger.logEvent(getActivity(), "gallery", "gun selection", gun.getName());
                // Only the gun's type goes to the activity, which builds a GunFragment from it.
                listener.onGunSelected(gun.type);
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in onCreateView reach this switch; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.infoButton:
                listener.onInfoRequested();
                break;

            case R.id.gdprButton:
                toggleGdprPreferences();
        }
    }

    private void toggleGdprPreferences() {
        // This needs MainActivity itself, not just a GalleryListener, because the activity is
        // passed as the consent callback. A new choice arrives in onConsentResult.
        MainActivity activity = ((MainActivity)getActivity());
        ConsentManager.getInstance().showDialog(activity.getFragmentManager(), true, true, false, false, activity);
    }
}
