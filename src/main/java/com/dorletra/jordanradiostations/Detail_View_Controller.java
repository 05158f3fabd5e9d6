/*
 * Shows one radio's name in a bundled font and its logo through Glide, then streams the intent's
 * URL with a MediaPlayer that starts itself once asynchronous preparation finishes. The player is
 * created in onCreate and released in onDestroy.
 */
package com.dorletra.jordanradiostations;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.IOException;

/**
 * Plays one radio: shows the extras "name" and "logo" and plays the stream at "url" until the
 * screen is destroyed.
 */
public class Detail_View_Controller extends AppCompatActivity {

    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_view_controller);

        Bundle bundle = getIntent().getExtras();

        TextView txt = findViewById(R.id.titText);
        txt.setText(bundle.getString("name"));
        txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VIP-Sbgh.otf"));

        Glide.with(this)
                .load(bundle.getString("logo"))
                .placeholder(R.drawable.progress_animation)
                .into((ImageView) findViewById(R.id.imgLogo));

        // start playing as soon as the stream is prepared
        String url = bundle.getString("url");
        player = new MediaPlayer();
        // The listener receives the prepared player, so this method reference calls start on it;
        // calling start before preparation completes would be an illegal state.
        player.setOnPreparedListener(MediaPlayer::start);
        try {
            player.setDataSource(url);
            // prepareAsync returns at once, so onCreate does not block on the network; playback
            // begins later from the listener above.
            player.prepareAsync();
        } catch (IOException e) {
            // A bad data source is only logged, so the screen stays open with its title and logo
            // but no sound.
            Log.e("Detail_View_Controller", "cannot play " + url, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees the player's native resources; after this it cannot be used again.
        player.release();
    }
}
