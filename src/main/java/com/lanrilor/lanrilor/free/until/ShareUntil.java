/*
 * Persists equalizer levels in the "equalizer" preferences under the keys band0, band1, and so on.
 * It converts between slider progress and millibels as level = progress - max/2, so half of max
 * means 0.
 */
package com.lanrilor.lanrilor.free.until;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.widget.TextView;

import com.lanrilor.lanrilor.free.custom.VerticalSeekBar;

/**
 * Stores one equalizer level in millibels per band, 0 when none is stored.
 */
public class ShareUntil {

    private SharedPreferences pref;

    public ShareUntil(Context context) {
        pref = context.getSharedPreferences("equalizer", Context.MODE_PRIVATE);
    }

    public int getLevel(int band) {
        return pref.getInt("band" + band, 0);
    }

    public void saveEqualizer(VerticalSeekBar[] sb) {
        SharedPreferences.Editor editor = pref.edit();
        for (int i = 0; i < sb.length; i++) {
            // For example, with max 3000, progress 3000 stores 1500 and progress 0 stores -1500.
            editor.putInt("band" + i, sb[i].getProgress() - sb[i].getMax() / 2);
        }
        editor.apply();
    }

    public void saveEqualizer(Equalizer equalizer) {
        SharedPreferences.Editor editor = pref.edit();
        // Reads the live equalizer's levels, for example after a preset has changed them.
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            editor.putInt("band" + i, equalizer.getBandLevel(i));
        }
        editor.apply();
    }

    public void setProgressSb(VerticalSeekBar[] sb, TextView[] tv) {
        for (int i = 0; i < sb.length; i++) {
            int level = getLevel(i);
            // For example, level -600 with max 3000 gives progress 900. The text is -600/100 = "-6
            // dB", and integer division truncates -650 to -6 as well. tv must be at least as long
            // as sb.
            sb[i].setProgress(level + sb[i].getMax() / 2);
            tv[i].setText(level / 100 + " dB");
        }
    }
}
