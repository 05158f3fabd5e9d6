/*
 * Shows one country's radio stations as a grid of logos, taking the title from the "name" extra
 * and the station list from the "array" extra of the launching intent. Tapping a cell first checks
 * connectivity. With a network it shows a spinner and starts Detail_View_Controller with that
 * station's data, and onResume hides the spinner when the user comes back. Without a network it
 * shows a styled toast instead. A static field holds the most recently created instance, and a
 * banner ad and a back button finish the screen's setup.
 */
package com.dorletra.jordanradiostations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CountryRadiosDetail extends AppCompatActivity {

    GridView grid;
    /**
     * Replaced in onCreate by the list from the intent. The adapter and the click listener both
     * index this same list, so grid positions match list positions.
     */
    List<RadioObject> listRadios = new ArrayList<>();
    public static Context instance;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_radios_detail);

        progress = findViewById(R.id.loading_spinner);
        // Lets the layout draw behind the system bars while keeping its insets stable.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        // Set on every onCreate, so it refers to the most recently created instance until
        // onDestroy clears it.
        instance = this;

        ImageView img = findViewById(R.id.img);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.walpapper);
        Drawable dr = new BitmapDrawable(getResources(), bm);
        img.setBackground(dr);

        // The launching intent must carry extras, because both the title and the station list are
        // read from this bundle.
        Bundle bundle = getIntent().getExtras();

        // get title from the intent extras
        TextView txt = findViewById(R.id.titText);
        String title = bundle.getString("name");
        // Underscores become spaces and hyphens are removed, so "Jordan_Radio-1" becomes "Jordan
        // Radio1". A missing title skips this and passes null to setText.
        if (title != null){
            title = title.replace("_", " ");
            title = title.replace("-", "");
        }
        txt.setText(title);
        txt.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/VIP-Sbgh.otf"));

        // Unchecked cast: the sender must put an ArrayList of RadioObject under "array", otherwise
        // a ClassCastException is thrown here.
        listRadios = (ArrayList<RadioObject>)
                bundle.getSerializable("array");

        grid=findViewById(R.id.countrys_grid);
        CountryDetailGrid adapter = new CountryDetailGrid(this, listRadios);
        grid.setAdapter(adapter);

        // The grid spinner is hidden as soon as the adapter is set, and each cell shows its own
        // placeholder while its logo loads.
        ProgressBar spinner = findViewById(R.id.gride_spinner);
        spinner.setVisibility(View.INVISIBLE);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id)
            {
                // check if net is connected or not
                if (isNetworkAvailable()){
                    // Stays visible until this activity resumes; onResume hides it again.
                    progress.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(CountryRadiosDetail.this, Detail_View_Controller.class);
                    intent.putExtra("name", listRadios.get(position).name);
                    intent.putExtra("logo", listRadios.get(position).logo);
                    // The stream link is sent under the key "url", not "link".
                    intent.putExtra("url", listRadios.get(position).link);
                    startActivity(intent);
                }

                else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "المرجو الإتصال بالأنترنت و المحاولة مرة أخرى", Toast.LENGTH_LONG);
                    View view = toast.getView();

                    // Use a black background.
                    view.setBackgroundColor(Color.BLACK);

                    //Then you can get the TextView from within the Toast.
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
                            "fonts/VIP-Sbgh.otf"));
                    text.setTextSize(10);
                    text.setTextColor(Color.WHITE);
                    text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stat_name, 0, 0, 0);
                    text.setGravity(Gravity.CENTER);
                    text.setCompoundDrawablePadding(16);

                    // Additionally, you can add a background drawable.
                    // This will give it also rounded corners.
                    view.setBackgroundResource(R.drawable.toast_rounded_corners);

                    // Finally show the toast
                    toast.show();
                }
            }
        });

        // facebook banners
        AdView adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Load the ad
        adView.loadAd();

        // Finishing returns the user to the previous activity on the back stack.
        ImageButton btn = findViewById(R.id.imgArabicRadios);
        btn.setOnClickListener(v -> {
            CountryRadiosDetail.this.finish();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, which is harmless because onCreate has already found the view.
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer instance has already taken the field, it is left pointing at that newer
        // instance.
        if (instance == this){
            instance = null;
        }
    }

    /**
     * Returns false when the connectivity service is unavailable, when there is no active network,
     * or when the active network is not connected.
     */
    private boolean  isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ?
                connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
