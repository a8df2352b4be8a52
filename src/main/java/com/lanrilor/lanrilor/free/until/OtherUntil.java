package com.lanrilor.lanrilor.free.until;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.lanrilor.lanrilor.free.item.ItemSong;

import java.util.ArrayList;
import java.util.Locale;

public class OtherUntil {

    /**
     * A full turn about the view's centre in the given milliseconds, repeated until cleared.
     */
    public static Animation animRotate(int duration) {
        Animation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setRepeatCount(Animation.INFINITE);
        return anim;
    }

    /**
     * Milliseconds as minutes and seconds, e.g. 185000 gives 3:05.
     */
    public static String longToString(long time) {
        return String.format(Locale.US, "%d:%02d", time / 60000, time / 1000 % 60);
    }

    /**
     * Every music file of the media store in title order, or an empty list.
     */
    public static ArrayList<ItemSong> getAllSong(Context context) {
        ArrayList<ItemSong> arr = new ArrayList<>();
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (c != null) {
            while (c.moveToNext()) {
                arr.add(new ItemSong(c.getString(0), c.getString(1), c.getLong(2), c.getString(3)));
            }
            c.close();
        }
        return arr;
    }
}
