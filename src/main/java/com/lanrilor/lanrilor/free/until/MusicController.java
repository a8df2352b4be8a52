/*
 * Holds one MediaPlayer and its Equalizer as static state that the fragments read and control.
 * play() replaces both for the song at myApp.pos and loads the saved band levels from ShareUntil.
 * It then chains to the next song on completion until myApp.arrPlay runs out.
 */
package com.lanrilor.lanrilor.free.until;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.widget.BaseAdapter;

import com.lanrilor.lanrilor.free.MyApp;

/**
 * Plays myApp.arrPlay from myApp.pos through an equalizer that holds the saved levels.
 */
public class MusicController {

    public static Equalizer mEqualizer;
    public static MediaPlayer mediaPlayer;

    /**
     * Starts the song at myApp.pos; when it ends the next one follows and the adapter is refreshed.
     */
    public static void play(final Context context, final MyApp myApp, final BaseAdapter adapter) {
        // Both are released together, which relies on mEqualizer being set whenever mediaPlayer
        // is.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mEqualizer.release();
        }
        mediaPlayer = MediaPlayer.create(context, Uri.parse(myApp.arrPlay.get(myApp.pos).getPath()));
        // Priority 0, attached to the new player's audio session so it shapes only that output.
        mEqualizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        ShareUntil shareUntil = new ShareUntil(context);
        for (short i = 0; i < mEqualizer.getNumberOfBands(); i++) {
            // Levels come back as saved millibels, or 0 for a band with none. Each is narrowed to
            // short.
            mEqualizer.setBandLevel(i, (short) shareUntil.getLevel(i));
        }
        mEqualizer.setEnabled(myApp.enableEqualizer);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // For example, with 3 songs and pos 2 finishing, 3 < 3 is false. isPlay turns
                // false and nothing more plays.
                if (myApp.pos + 1 < myApp.arrPlay.size()) {
                    myApp.setPos(myApp.pos + 1);
                    play(context, myApp, adapter);
                } else {
                    myApp.isPlay = false;
                }
                adapter.notifyDataSetChanged();
            }
        });
        mediaPlayer.start();
    }
}
