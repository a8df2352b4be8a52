/*
 * Shows a list of strings, such as preset names, one per row, through ArrayAdapter's default
 * binding into the given row layout.
 */
package com.lanrilor.lanrilor.free.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The equalizer's preset names, one row each.
 */
public class AdapterListEqualizer extends ArrayAdapter<String> {

    public AdapterListEqualizer(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
    }
}
