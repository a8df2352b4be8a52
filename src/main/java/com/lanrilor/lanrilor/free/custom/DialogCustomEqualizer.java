/*
 * Lists the presets of MusicController.mEqualizer and applies the one the user taps. It reads that
 * static field directly, so the field must be non-null before the dialog is shown;
 * FragmentEqualizer checks this. After applying a preset, it calls back the EqualizerResult so the
 * caller can save and redraw its sliders, then closes itself.
 */
package com.lanrilor.lanrilor.free.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrilor.lanrilor.free.R;
import com.lanrilor.lanrilor.free.adapter.AdapterListEqualizer;
import com.lanrilor.lanrilor.free.until.MusicController;

import java.util.ArrayList;

public class DialogCustomEqualizer extends Dialog {
    private EqualizerResult equalizerResult;

    public DialogCustomEqualizer(Context context, int themeResId, EqualizerResult equalizerResult) {
        super(context, themeResId);
        this.equalizerResult = equalizerResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer);

        initView();
    }

    private void initView() {
        ListView lv = (ListView) findViewById(R.id.lv_equalizer);
        ArrayList<String> arr = new ArrayList<>();
        // Names are added in preset order, so a list position equals the preset index used in the
        // click handler.
        for (short i = 0; i < MusicController.mEqualizer.getNumberOfPresets(); i++) {
            arr.add(MusicController.mEqualizer.getPresetName(i));
        }

        AdapterListEqualizer adap = new AdapterListEqualizer(getContext(), R.layout.item_equalizer, arr);
        lv.setAdapter(adap);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MusicController.mEqualizer.usePreset((short) position);
                equalizerResult.updateUI();
                DialogCustomEqualizer.this.cancel();
            }
        });
    }

    /**
     * Implemented by the opener to refresh its view once a preset has been applied.
     */
    public interface EqualizerResult {
        void updateUI();
    }

}
