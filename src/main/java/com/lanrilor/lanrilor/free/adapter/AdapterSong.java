/*
 * Binds ItemSong entries to rows of item_song, showing album, name and formatted duration. Views
 * are reused through a ViewHolder stored in each row's tag. The play icon is chosen from MyApp's
 * pos and isPlay, so the highlight only moves when the list redraws its rows after those fields
 * change.
 */
package com.lanrilor.lanrilor.free.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrilor.lanrilor.free.MyApp;
import com.lanrilor.lanrilor.free.R;
import com.lanrilor.lanrilor.free.item.ItemSong;
import com.lanrilor.lanrilor.free.until.OtherUntil;

import java.util.List;

public class AdapterSong extends ArrayAdapter<ItemSong> {

    private MyApp myApp;

    public AdapterSong(Context context, int resource, List<ItemSong> objects, MyApp myApp) {
        super(context, resource, objects);
        this.myApp = myApp;
    }

    @NonNull
    @Override
    public View getView(int position, View v, @NonNull ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so lookups by id happen only once
        // per inflated row.
        if (v == null) {
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_song, parent, false);
            viewHolder.tvName = (TextView) v.findViewById(R.id.tv_item_name);
            viewHolder.tvDru = (TextView) v.findViewById(R.id.tv_item_dru);
            viewHolder.tvAlbum = (TextView) v.findViewById(R.id.tv_item_album);
            viewHolder.imPlay = (ImageView) v.findViewById(R.id.im_item_play);

            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        ItemSong item = getItem(position);

        if (item != null) {
            viewHolder.tvAlbum.setText(item.getAlbum());
            viewHolder.tvName.setText(item.getName());
            viewHolder.tvDru.setText(OtherUntil.longToString(item.getDru()));


            // Only the row at the app's current index gets the playing icon, and only while
            // playing. Every other row is reset to the music icon, because recycled views keep
            // their old image.
            if (myApp.pos == position && myApp.isPlay) {
                viewHolder.imPlay.setImageResource(R.drawable.ic_playing);
            } else {
                viewHolder.imPlay.setImageResource(R.drawable.ic_music);
            }
        }
        return v;
    }

    private class ViewHolder {
        TextView tvName, tvDru, tvAlbum;
        ImageView imPlay;
    }
}
