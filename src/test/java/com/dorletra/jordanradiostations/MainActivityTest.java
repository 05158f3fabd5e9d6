/*
 * Robolectric tests for the country grid screen and its adapter CountrysGrid. They expect the
 * bundled data to hold three countries, the second with two radios. waitUntil is shared with the
 * other test classes. It alternately idles the main looper and sleeps, so that Glide's background
 * loads can post their results, then asserts the condition.
 */
package com.dorletra.jordanradiostations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper until done holds: Glide loads on background threads. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds, pass before the final assertion fails
        // the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsACellPerCountryWithItsImageLoaded() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.countrys_grid);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, grid.getChildCount());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            // Cells are expected to be half the screen width minus 40 px wide and a third minus 40
            // px high; at 480 px that is 200 by 120.
            assertEquals(width / 2 - 40, cell.findViewById(R.id.imgGrid).getLayoutParams().width);
            assertEquals(width / 3 - 40, cell.findViewById(R.id.imgGrid).getLayoutParams().height);
            // A cell's spinner hides once its image has loaded.
            waitUntil(() -> cell.findViewById(R.id.prog).getVisibility() == View.INVISIBLE);
        }
    }

    @Test
    public void tappingACountryOpensItsRadios() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.countrys_grid);

        // Position 1 is the second country, expected to be "Saudi_Arabia-" with two radios.
        grid.performItemClick(null, 1, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryRadiosDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("Saudi_Arabia-", started.getStringExtra("name"));
        List<RadioObject> radios = (List<RadioObject>) started.getSerializableExtra("array");
        assertEquals(2, radios.size());
        assertEquals("Jeddah Radio", radios.get(1).name);
    }

    @Test
    public void aCellsSpinnerHidesOnLoadAndShowsOnFailure() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CountrysObjectClass found = new CountrysObjectClass();
        found.img = "file:///android_asset/jordan.png";
        CountrysObjectClass missing = new CountrysObjectClass();
        missing.img = "file:///android_asset/missing.png";
        // An adapter over two hand-built countries, one with an existing asset and one with a
        // missing one, tests loading apart from the bundled list.
        CountrysGrid adapter = new CountrysGrid(activity, Arrays.asList(found, missing));

        View cell = adapter.getView(0, null, null);
        waitUntil(() -> cell.findViewById(R.id.prog).getVisibility() == View.INVISIBLE);
        // the recycled cell shows the spinner again when the next image fails
        assertEquals(cell, adapter.getView(1, cell, null));
        waitUntil(() -> cell.findViewById(R.id.prog).getVisibility() == View.VISIBLE);
    }
}
