/*
 * Robolectric tests for the radio list screen CountryRadiosDetail and the player screen
 * Detail_View_Controller. open builds the list screen from an intent carrying a country name and
 * two radios, runs it through setup, and returns the controller. Each test then drives a tap, a
 * connectivity change or a lifecycle step and checks the views, the started intent, the toast or
 * the media player state. ToastWithView gives each toast a platform text view so the offline test
 * can read the message's colour. waitUntil from MainActivityTest polls until Glide's background
 * image loads arrive.
 */
package com.dorletra.jordanradiostations;

import static com.dorletra.jordanradiostations.MainActivityTest.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CountryRadiosDetailTest.ToastWithView.class)
public class CountryRadiosDetailTest {

    /** Gives a toast the platform's text view, as a device does for apps targeting 29. */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        /**
         * Builds the toast through the normal shadow, then attaches the view returned by the
         * platform's ToastPresenter, which is reached through Robolectric's reflector because app
         * code cannot call it directly.
         */
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(reflector(ToastPresenter.class).getTextToastView(context, text));
            return toast;
        }
    }

    @ForType(className = "android.widget.ToastPresenter")
    interface ToastPresenter {
        @Static
        View getTextToastView(Context context, CharSequence text);
    }

    /**
     * Two radios are built in order, orange then purple, so index 1 is the purple one; for example
     * its name becomes "radio_purple FM" and its logo an asset URL.
     */
    static ActivityController<CountryRadiosDetail> open(String name) {
        ArrayList<RadioObject> radios = new ArrayList<>();
        for (String logo : new String[] {"radio_orange", "radio_purple"}) {
            RadioObject radio = new RadioObject();
            radio.name = logo + " FM";
            radio.logo = "file:///android_asset/" + logo + ".png";
            radio.link = "http://stream.example.com/" + logo;
            radios.add(radio);
        }
        Intent intent = new Intent().putExtra("name", name).putExtra("array", radios);
        // setup runs create, start, post-create, resume and visible, so the views exist when the
        // tests read them.
        return Robolectric.buildActivity(CountryRadiosDetail.class, intent).setup();
    }

    @Test
    public void opensWithTheTitleAndAGridOfLogos() throws Exception {
        CountryRadiosDetail activity = open("Saudi_Arabia-").get();
        TextView title = activity.findViewById(R.id.titText);
        // The expected title is the name extra with its underscore and trailing dash removed, so
        // "Saudi_Arabia-" shows as "Saudi Arabia".
        assertEquals("Saudi Arabia", title.getText().toString());
        assertEquals("fonts/VIP-Sbgh.otf",
                shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gride_spinner).getVisibility());

        GridView grid = activity.findViewById(R.id.countrys_grid);
        // Idling the main looper lets the grid lay out its two children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        // Each logo is expected to be square, at a third of the screen width minus 40 px; on a 480
        // px wide screen that is 480 / 3 - 40 = 120 px.
        int side = activity.getResources().getDisplayMetrics().widthPixels / 3 - 40;
        for (int i = 0; i < 2; i++) {
            ImageView logo = grid.getChildAt(i).findViewById(R.id.imgGrid);
            assertEquals(side, logo.getLayoutParams().width);
            assertEquals(side, logo.getLayoutParams().height);
            // the 200 px logo replaces the 48 px placeholder
            waitUntil(() -> logo.getDrawable().getIntrinsicWidth() == 200);
        }
    }

    @Test
    public void aMissingNameLeavesTheTitleEmpty() {
        TextView title = open(null).get().findViewById(R.id.titText);
        // A null name must give an empty title rather than a crash.
        assertEquals("", title.getText().toString());
    }

    @Test
    public void tappingARadioWhileConnectedOpensThePlayer() {
        ActivityController<CountryRadiosDetail> controller = open("Jordan");
        CountryRadiosDetail activity = controller.get();
        // Robolectric's network is connected unless a test says otherwise
        ((GridView) activity.findViewById(R.id.countrys_grid)).performItemClick(null, 1, 0);

        View progress = activity.findViewById(R.id.loading_spinner);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail_View_Controller.class.getName(), started.getComponent().getClassName());
        RadioObject radio = activity.listRadios.get(1);
        assertEquals(radio.name, started.getStringExtra("name"));
        assertEquals(radio.logo, started.getStringExtra("logo"));
        assertEquals(radio.link, started.getStringExtra("url"));

        // Pausing and resuming is expected to hide the spinner that the tap showed.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void tappingARadioOfflineShowsTheStyledToast() {
        CountryRadiosDetail activity = open("Jordan").get();
        // Clearing the active network makes the screen see the device as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ((GridView) activity.findViewById(R.id.countrys_grid)).performItemClick(null, 0, 0);

        assertEquals("المرجو الإتصال بالأنترنت و المحاولة مرة أخرى", ShadowToast.getTextOfLatestToast());
        // The view set by ToastWithView holds the message text, so its colour can be read here.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // No activity may start while offline.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBackButtonClosesTheScreen() {
        CountryRadiosDetail activity = open("Jordan").get();
        activity.findViewById(R.id.imgArabicRadios).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBannerIsPlacedAndLoaded() {
        CountryRadiosDetail activity = open("Jordan").get();
        AdView ad = (AdView) ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0);
        assertEquals(activity.getString(R.string.facebook_banner), ad.getPlacementId());
        // The banner height is 50 dp in pixels, so at density 1.5 it is Math.round(75.0) = 75 px.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density),
                ad.getLayoutParams().height);
    }

    @Test
    public void thePlayerPlaysTheRadioUntilDestroyed() throws Exception {
        String url = "http://stream.example.com/amman";
        // Registering media info for the URL lets the shadow player prepare it: 1000 is the
        // duration in ms and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent().putExtra("name", "Amman FM")
                .putExtra("logo", "file:///android_asset/radio_orange.png").putExtra("url", url);
        ActivityController<Detail_View_Controller> controller =
                Robolectric.buildActivity(Detail_View_Controller.class, intent).setup();
        Detail_View_Controller activity = controller.get();
        assertEquals("Amman FM", ((TextView) activity.findViewById(R.id.titText)).getText().toString());
        ImageView logo = activity.findViewById(R.id.imgLogo);
        // the logo, fitted to the 200 dp view, replaces the placeholder
        waitUntil(() -> logo.getDrawable().getIntrinsicWidth() == 200);

        // By now the looper has run, so the prepared listener has started playback.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.player).getState());
        controller.destroy();
        // destroy reaches onDestroy, whose release moves the player to END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.player).getState());
    }
}
