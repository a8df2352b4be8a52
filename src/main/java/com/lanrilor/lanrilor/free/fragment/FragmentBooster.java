/*
 * Tapping the booster image raises five audio streams to full volume, one after another. A click
 * starts a Handler-driven runnable that handles one stream per second, shows its name and
 * broadcasts a volume-change intent. After the last stream it plays a short sound and clears the
 * spin animation and the label. The busy flag blocks new clicks until that sequence ends, and
 * onDestroy drops any pending step.
 */
package com.lanrilor.lanrilor.free.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrilor.lanrilor.free.R;
import com.lanrilor.lanrilor.free.until.OtherUntil;

public class FragmentBooster extends Fragment implements View.OnClickListener {

    private ImageView imBooster;
    private AnimationDrawable drawable;
    private Handler handler;
    private TextView tvStream;
    /**
     * Display names, index-aligned with audioStream below.
     */
    static String[] stream = new String[]{"ALARM", "MUSIC", "NOTIFICATION", "RING", "SYSTEM"};
    static int[] audioStream = new int[]{
            AudioManager.STREAM_ALARM,
            AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_RING,
            AudioManager.STREAM_SYSTEM
    };
    /**
     * Index of the next stream the runnable will handle.
     */
    private int start;
    /**
     * True while a boost sequence is running.
     */
    private boolean flagBooster;


    private AudioManager audioManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_booster, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imAni = (ImageView) view.findViewById(R.id.im_anim);
        // The animation drawable is taken here, before onResume starts it.
        drawable = (AnimationDrawable) imAni.getDrawable();

        imBooster = (ImageView) view.findViewById(R.id.im_booster);
        imBooster.setOnClickListener(this);

        tvStream = (TextView) view.findViewById(R.id.tv_stream);
    }


    @Override
    public void onResume() {
        super.onResume();
        drawable.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        drawable.stop();
    }

    @Override
    public void onClick(View v) {
        if (flagBooster) {
            return;
        }

        flagBooster = true;
        imBooster.startAnimation(OtherUntil.animRotate(500));
        start = 0;
        tvStream.setVisibility(View.VISIBLE);
        handler.post(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With five streams, the steps run at 0, 1, 2, 3 and 4 seconds for indexes 0 to 4. The
            // run at 5 seconds sees start equal to 5 and finishes.
            if (start < stream.length) {

                tvStream.setText(stream[start]);
                int max = audioManager.getStreamMaxVolume(audioStream[start]);
                // Flag 0 sets the level without showing the system volume panel or playing a
                // sound.
                audioManager.setStreamVolume(audioStream[start], max, 0);
                handler.postDelayed(this, 1000);
                // Receivers must register for this exact action: the package name followed by
                // VOLUME_CHANGE.
                getContext().sendBroadcast(new Intent(getContext().getPackageName() + "VOLUME_CHANGE"));
            } else {
                flagBooster = false;
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.congrats);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Releasing in the completion callback frees the player once the sound ends, since
                // no reference to it is kept.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

                mp.start();

                imBooster.clearAnimation();
                tvStream.setVisibility(View.GONE);

            }
            // onClick resets start to 0 before the next sequence, so the increment after the final
            // step has no effect.
            start++;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
