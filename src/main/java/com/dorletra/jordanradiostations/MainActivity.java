/*
 * Reads a JSON array of countries from the app assets and turns each entry into a
 * CountrysObjectClass holding its own list of RadioObject. It then shows them in a grid through
 * CountrysGrid. listCountrys is filled before the adapter and click listener read it by position,
 * so a grid position is also an index into that list. A tap passes the chosen country's name and
 * radios to CountryRadiosDetail as extras.
 */
package com.dorletra.jordanradiostations;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's start: shows the countries of assets/countrys.json in a grid. Tapping a country opens
 * CountryRadiosDetail with its name and radios.
 */
public class MainActivity extends AppCompatActivity {

    GridView grid;
    List<CountrysObjectClass> listCountrys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // read the countries and their radios
        try (Scanner in = new Scanner(getAssets().open("countrys.json"), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole file
            // as one token; an empty file makes next throw NoSuchElementException.
            JSONArray countrys = new JSONArray(in.useDelimiter("\\A").next());
            for (int i = 0; i < countrys.length(); i++) {
                JSONObject c = countrys.getJSONObject(i);
                CountrysObjectClass country = new CountrysObjectClass();
                // getString and getJSONArray throw JSONException on a missing key, so every
                // country needs name, img and radios, and every radio needs name, logo and link.
                country.name = c.getString("name");
                country.img = c.getString("img");
                country.radios = new ArrayList<>();
                JSONArray radios = c.getJSONArray("radios");
                for (int j = 0; j < radios.length(); j++) {
                    JSONObject r = radios.getJSONObject(j);
                    RadioObject radio = new RadioObject();
                    radio.name = r.getString("name");
                    radio.logo = r.getString("logo");
                    radio.link = r.getString("link");
                    country.radios.add(radio);
                }
                listCountrys.add(country);
            }
        } catch (IOException | JSONException e) {
            // Unreadable or malformed data stops the launch instead of showing an empty grid.
            throw new RuntimeException(e);
        }

        grid = findViewById(R.id.countrys_grid);
        grid.setAdapter(new CountrysGrid(this, listCountrys));
        grid.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent(MainActivity.this, CountryRadiosDetail.class);
            intent.putExtra("name", listCountrys.get(position).name);
            // The radio list travels as a serializable extra, which is why RadioObject implements
            // Serializable; the receiver reads it back with getSerializableExtra.
            intent.putExtra("array", listCountrys.get(position).radios);
            startActivity(intent);
        });
    }
}
