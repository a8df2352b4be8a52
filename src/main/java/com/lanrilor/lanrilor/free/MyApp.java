/*
 * Holds process-wide playback state shared by adapters and fragments: the play queue, whether it
 * is playing, the current index and the equalizer switch.
 */
package com.lanrilor.lanrilor.free;

import android.app.Application;

import com.lanrilor.lanrilor.free.item.ItemSong;

import java.util.ArrayList;

public class MyApp extends Application {

    public ArrayList<ItemSong> arrPlay;
    public boolean isPlay;
    public int pos;
    public boolean enableEqualizer;

    @Override
    public void onCreate() {
        super.onCreate();
        arrPlay = new ArrayList<>();
    }

    /**
     * Refills the same list object rather than replacing it, and restarts at index 0.
     */
    public void resetArr(ArrayList<ItemSong> arrSong) {
        arrPlay.clear();
        arrPlay.addAll(arrSong);

        pos = 0;
    }

    public void setPos(int pos){
        this.pos = pos;
    }
}
