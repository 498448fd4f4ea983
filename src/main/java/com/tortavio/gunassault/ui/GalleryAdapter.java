/*
 * Feeds a grid with one square image cell per gun, filled from each gun's image resource. The list
 * passed in is read directly, so its order is the grid order, and the position doubles as the item
 * id.
 */
package com.tortavio.gunassault.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortavio.gunassault.R;
import com.tortavio.gunassault.model.Gun;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private final List<Gun> gunList;

    public GalleryAdapter(Context context, List<Gun> gunList) {
        this.context = context;
        this.gunList = gunList;
    }

    @Override
    public int getCount() {return gunList.size();}

    @Override
    public Gun getItem(int position) {return gunList.get(position);}

    @Override
    public long getItemId(int position) {return position;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_gallery, parent, false);
            // Only freshly inflated cells get the fixed 400 by 400 pixel size; a recycled view
            // already carries it.
            view.setLayoutParams(new AbsListView.LayoutParams(400, 400));
        }

        // The image view is looked up on every call because a recycled view may have shown a
        // different gun.
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Gun gun = gunList.get(position);

        imageView.setImageResource(gun.imageRes);

        return view;
    }
}
