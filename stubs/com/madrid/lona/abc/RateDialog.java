/*
 * Small replacement for the rate dialog of com.madrid.lona.abc, the maker's own library, which no
 * registry serves. Until the user chooses Rate, it asks on each back press; Exit closes the
 * activity.
 */
package com.madrid.lona.abc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateDialog {

    private Activity activity;
    private SharedPreferences pref;

    private RateDialog(Activity activity) {
        this.activity = activity;
        pref = activity.getSharedPreferences("rate", Activity.MODE_PRIVATE);
    }

    public static RateDialog build(Activity activity) {
        return new RateDialog(activity);
    }

    /**
     * Returns true when the dialog is shown, false once the user has rated.
     */
    public boolean showRate() {
        if (pref.getBoolean("rated", false)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Do you like this app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pref.edit().putBoolean("rated", true).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
        return true;
    }
}
