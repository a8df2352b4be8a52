/*
 * Drives five equalizer bands from vertical sliders and an on/off switch, applying changes to the
 * shared MusicController.mEqualizer when it exists. Slider ranges come from the equalizer's band
 * level range, and the middle position means 0 dB. ShareUntil restores saved slider positions when
 * the view is built and saves them after each user drag or preset choice. The enable state lives
 * in MyApp, so it outlives this fragment.
 */
package com.lanrilor.lanrilor.free.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrilor.lanrilor.free.MyApp;
import com.lanrilor.lanrilor.free.R;
import com.lanrilor.lanrilor.free.custom.DialogCustomEqualizer;
import com.lanrilor.lanrilor.free.custom.VerticalSeekBar;
import com.lanrilor.lanrilor.free.until.MusicController;
import com.lanrilor.lanrilor.free.until.ShareUntil;

public class FragmentEqualizer extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, DialogCustomEqualizer.EqualizerResult {

    private VerticalSeekBar[] sbEqualizer;
    private TextView[] tvEqualizer;
    private ImageView imSwitch;
    private ShareUntil shareUntil;
    /**
     * Set by onProgressChanged so that onStopTrackingTouch saves only after a drag made by the
     * user.
     */
    private boolean fromUser;

    /**
     * Label ids and slider ids are index-aligned; index i is also the equalizer band number.
     */
    private int[] idTv = new int[]{
            R.id.tv_change_1, R.id.tv_change_2, R.id.tv_change_3, R.id.tv_change_4, R.id.tv_change_5
    };

    private int[] idSb = new int[]{
            R.id.sb_1, R.id.sb_2, R.id.sb_3, R.id.sb_4, R.id.sb_5
    };

    private MyApp myApp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = (MyApp) getActivity().getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_equalizer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_more_equalizer).setOnClickListener(this);
        imSwitch = (ImageView) view.findViewById(R.id.im_enable_equalizer);
        imSwitch.setOnClickListener(this);

        // Only touches imSwitch, so it can run before the slider arrays are built.
        checkEnable();

        tvEqualizer = new TextView[5];
        sbEqualizer = new VerticalSeekBar[5];
        for (int i = 0; i < 5; i++) {
            tvEqualizer[i] = (TextView) view.findViewById(idTv[i]);
            tvEqualizer[i].setText("0 dB");

            sbEqualizer[i] = (VerticalSeekBar) view.findViewById(idSb[i]);

            if (MusicController.mEqualizer != null) {
                short min = MusicController.mEqualizer.getBandLevelRange()[0];
                short max = MusicController.mEqualizer.getBandLevelRange()[1];

                // The slider spans the full millibel range. With a range of -1500 to 1500 the max
                // is 3000, matching the fallback used when no equalizer exists yet.
                sbEqualizer[i].setMax(max - min);
            } else {
                sbEqualizer[i].setMax(3000);
            }

            sbEqualizer[i].setOnSeekBarChangeListener(this);
        }

        shareUntil = new ShareUntil(getContext());
        // Runs after the loop so every slider has its max before saved progress is applied.
        shareUntil.setProgressSb(sbEqualizer, tvEqualizer);
    }

    private void checkEnable() {
        if (myApp.enableEqualizer) {
            imSwitch.setImageResource(R.drawable.switch_on);
        } else {
            imSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_equalizer: {
                if (MusicController.mEqualizer != null) {
                    DialogCustomEqualizer dialog = new DialogCustomEqualizer(getContext(), R.style.Theme_Dialog, this);
                    dialog.show();
                } else {
                    Toast.makeText(getContext(), "Please play music", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.im_enable_equalizer: {
                // Toggles the app-wide flag even without an equalizer; the flag is applied to the
                // equalizer only if one exists now.
                myApp.enableEqualizer = !myApp.enableEqualizer;
                checkEnable();
                if (MusicController.mEqualizer != null) {
                    MusicController.mEqualizer.setEnabled(myApp.enableEqualizer);
                }
            }
            break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.fromUser = fromUser;
        if (fromUser) {
            // A short index is used because setBandLevel takes a short band number.
            for (short i = 0; i < idSb.length; i++) {

                if (seekBar.getId() == idSb[i]) {

                    if (progress < 0) {
                        progress = 0;
                    } else if (progress > seekBar.getMax()) {
                        progress = seekBar.getMax();
                    }

                    // Centres the value on zero millibels. With max 3000, progress 2000 gives 500,
                    // shown as 5 dB; progress 1250 gives -250, shown as -2 dB after integer
                    // division.
                    int value = progress - seekBar.getMax() / 2;

                    tvEqualizer[i].setText(value / 100 + " dB");

                    if (MusicController.mEqualizer != null) {
                        MusicController.mEqualizer.setBandLevel(i, (short) value);
                    }
                    break;
                }
            }

        }

    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saves slider positions once per drag, then clears the flag so that another save needs a
        // new user change.
        if (fromUser) {
            fromUser = false;
            shareUntil.saveEqualizer(sbEqualizer);


        }

    }

    @Override
    public void updateUI() {
        // Stores the equalizer's current state first, then reloads the sliders and labels from
        // that stored state.
        shareUntil.saveEqualizer(MusicController.mEqualizer);
        shareUntil.setProgressSb(sbEqualizer, tvEqualizer);
    }
}
