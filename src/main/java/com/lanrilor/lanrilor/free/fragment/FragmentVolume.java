/*
 * Builds a label and a slider at runtime for each entry of FragmentBooster.stream. Each slider's
 * max is the matching FragmentBooster.audioStream's maximum volume, so the two arrays must line up
 * index by index. Sliders re-read the stream volumes in onResume and on every package-prefixed
 * VOLUME_CHANGE broadcast. The receiver is registered only between onResume and onPause. A drag by
 * the user writes that stream's volume straight to AudioManager.
 */
package com.lanrilor.lanrilor.free.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrilor.lanrilor.free.R;

/**
 * A slider per stream that FragmentBooster raises, kept in step with its VOLUME_CHANGE broadcast.
 */
public class FragmentVolume extends Fragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Sized when the fragment is built, but filled only in onViewCreated. updateVolume depends on
     * onResume coming after the view exists.
     */
    private SeekBar[] sbVolume = new SeekBar[FragmentBooster.stream.length];

    private AudioManager audioManager;

    /**
     * The intent's contents are ignored; any matching broadcast re-reads every stream.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateVolume();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_volume, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view must be a LinearLayout. Children alternate label and slider, so stream i's
        // slider is child 2i+1.
        for (int i = 0; i < FragmentBooster.stream.length; i++) {
            TextView tvStream = new TextView(getContext());
            tvStream.setText(FragmentBooster.stream[i]);
            ((LinearLayout) view).addView(tvStream);

            sbVolume[i] = new SeekBar(getContext());
            sbVolume[i].setMax(audioManager.getStreamMaxVolume(FragmentBooster.audioStream[i]));
            sbVolume[i].setOnSeekBarChangeListener(this);
            ((LinearLayout) view).addView(sbVolume[i]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVolume();
        // The action is the package name followed directly by VOLUME_CHANGE, with no separator.
        // Reading the volumes first covers changes made while the receiver was unregistered.
        getContext().registerReceiver(receiver, new IntentFilter(getContext().getPackageName() + "VOLUME_CHANGE"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each register is matched by one unregister.
        getContext().unregisterReceiver(receiver);
    }

    private void updateVolume() {
        for (int i = 0; i < sbVolume.length; i++) {
            // setProgress from code reaches onProgressChanged with fromUser false. It therefore
            // never writes the volume back.
            sbVolume[i].setProgress(audioManager.getStreamVolume(FragmentBooster.audioStream[i]));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With fromUser false the loop never runs. Flag 0 sets the volume without showing system
        // UI or playing a sound.
        for (int i = 0; fromUser && i < sbVolume.length; i++) {
            if (seekBar == sbVolume[i]) {
                audioManager.setStreamVolume(FragmentBooster.audioStream[i], progress, 0);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
