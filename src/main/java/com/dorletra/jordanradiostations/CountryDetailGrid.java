/*
 * Turns a list of RadioObject entries into grid cells that show only each station's logo. getCount
 * reports the list size. getView reuses or inflates a cell, loads the logo with Glide using a
 * placeholder and rounded corners, then sizes the image to a third of the screen width minus a
 * margin. The context must be an Activity, because getView casts it to read the display metrics.
 */
package com.dorletra.jordanradiostations;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

// Custom adapter for the grid of a country's radios
public class CountryDetailGrid extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this initial list with the caller's list, so both share one list
     * and changes the caller makes appear on the next redraw.
     */
    private List<RadioObject> listRadios = new ArrayList<>();

    public CountryDetailGrid(Context context, List<RadioObject> radios) {
        mContext = context;
        listRadios = radios;
    }

    @Override
    public int getCount() {
        return listRadios.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always returns 0, so click handlers must take the RadioObject
        // from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        // A recycled cell keeps its old logo and size until the load and the size settings below
        // overwrite them.
        if (convertView == null) {

            // get layout from activity_country_detail_grid.xml
            gridView = li.inflate(R.layout.activity_country_detail_grid, null);
        }
        else {
            gridView = convertView;
        }

        // get the logo image view
        ImageView img = gridView.findViewById(R.id.imgGrid);

        // display background logos
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(200, 200)
                .placeholder(R.drawable.progress_animation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .transforms(new RoundedCorners(10));

        // Calling into on a recycled ImageView cancels any pending load for its previous position,
        // so a late result cannot put the wrong logo in the cell.
        Glide.with(mContext)
                .load(listRadios.get(position).logo)
                .apply(options)
                .into(img);

        // Throws ClassCastException if the adapter was built with a context that is not an
        // Activity.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext)
                .getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A 1080 px wide screen gives square cells of 1080/3 - 40 = 320 px.
        int width = displayMetrics.widthPixels;

        // set height and width if grid radios size
        img.getLayoutParams().height = (width / 3) - 40;
        img.getLayoutParams().width = (width / 3) - 40;

        return gridView;
    }

}
