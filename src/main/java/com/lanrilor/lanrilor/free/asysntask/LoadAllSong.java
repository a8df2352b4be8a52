/*
 * Runs OtherUntil.getAllSong on a background thread. The resulting list reaches onPostExecute on
 * the main thread, so a caller gets it by overriding that method or by calling get().
 */
package com.lanrilor.lanrilor.free.asysntask;

import android.content.Context;
import android.os.AsyncTask;

import com.lanrilor.lanrilor.free.item.ItemSong;
import com.lanrilor.lanrilor.free.until.OtherUntil;

import java.util.ArrayList;

public class LoadAllSong extends AsyncTask<Void, Void, ArrayList<ItemSong>> {
    private Context context;

    public LoadAllSong(Context context) {
        this.context = context;
    }

    @Override
    protected ArrayList<ItemSong> doInBackground(Void... params) {
        return OtherUntil.getAllSong(context);
    }
}
