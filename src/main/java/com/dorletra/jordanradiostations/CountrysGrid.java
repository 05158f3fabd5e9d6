/*
 * Turns a list of countries into grid cells, each showing the image loaded from the country's img
 * URL. getView reuses or inflates a cell and tints its progress bar. It then starts a Glide load
 * whose listener hides the bar when the image arrives and shows it when the load fails. Finally it
 * sizes the image from the screen width. The context must be an Activity, and getItem and
 * getItemId return no data, so callers map positions onto the list themselves.
 */
package com.dorletra.jordanradiostations;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

// grid adapter for the countries

public class CountrysGrid extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's own list, not a copy, because the constructor assigns the reference.
     */
    List<CountrysObjectClass> listCountrys = new ArrayList<>();

    public CountrysGrid(Context c, List<CountrysObjectClass> countrys) {
        mContext = c;
        listCountrys = countrys;
    }

    @Override
    public int getCount() {
        return listCountrys.size();
    }

    @Override
    public Object getItem(int position) {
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

        if (convertView == null) {

            // get layout from contrys_grid.xml
            gridView = li.inflate(R.layout.contrys_grid, null);
        }
        else {
            gridView = convertView;
        }

        // get the image view
        ImageView img = gridView.findViewById(R.id.imgGrid);


        // display background logos
        RequestOptions options = new RequestOptions()
                .override(200, 200)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transforms(new RoundedCorners(10));

        final ProgressBar prog = gridView.findViewById(R.id.prog);
        prog.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        // Both callbacks return false, so Glide still delivers the result to the ImageView itself
        // and the listener only switches the bar.
        Glide.with(mContext)
                .load(listCountrys.get(position).img)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The options set no error image, so on failure the bar stays visible as
                        // the only sign in the cell.
                        prog.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Also runs when the image comes from Glide's memory or disk cache.
                        prog.setVisibility(View.INVISIBLE);
                        return false;
                    }
                })
                .apply(options)
                .into(img);

        // Throws ClassCastException if the adapter was built with a context that is not an
        // Activity.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext)
                .getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // set height and width if grid radios size
        img.getLayoutParams().width = (width / 2) - 40;
        // Cells are wider than they are tall: on a 1080 px screen each image is 1080/2 - 40 = 500
        // px wide and 1080/3 - 40 = 320 px high.
        img.getLayoutParams().height = (width / 3) - 40;

        return gridView;
    }

}
