/*
 * Lists the media store's music, which LoadAllSong loads on an AsyncTask, and plays it on tap
 * through MusicController. Play state lives in the MyApp application object: the play list, pos
 * and isPlay. Each click first changes that state, then starts, pauses or resumes the shared
 * static MediaPlayer. Last, it refreshes the adapter so the rows can show what is playing.
 */
package com.lanrilor.lanrilor.free.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrilor.lanrilor.free.MyApp;
import com.lanrilor.lanrilor.free.R;
import com.lanrilor.lanrilor.free.adapter.AdapterSong;
import com.lanrilor.lanrilor.free.asysntask.LoadAllSong;
import com.lanrilor.lanrilor.free.item.ItemSong;
import com.lanrilor.lanrilor.free.until.MusicController;

import java.util.ArrayList;

/**
 * The media store's music. A tap plays a song, and a tap on the current song pauses or resumes it.
 */
public class FragmentSong extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The list handed to AdapterSong. Clicks also pass this same list to myApp.resetArr, so it
     * becomes the play list that MusicController walks through.
     */
    private ArrayList<ItemSong> arrSong = new ArrayList<>();
    private AdapterSong adapter;
    private MyApp myApp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application class must be MyApp, or this cast throws.
        myApp = (MyApp) getActivity().getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvSong = (ListView) view.findViewById(R.id.lv_song);
        adapter = new AdapterSong(getContext(), R.layout.item_song, arrSong, myApp);
        lvSong.setAdapter(adapter);
        lvSong.setOnItemClickListener(this);

        // Clearing before addAll replaces the rows rather than appending. A recreated view
        // therefore does not show each song twice.
        new LoadAllSong(getContext()) {
            @Override
            protected void onPostExecute(ArrayList<ItemSong> result) {
                adapter.clear();
                adapter.addAll(result);
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The toggle case needs an existing player and a tap on the current position. For example,
        // with row 0 playing, a tap on row 0 pauses it and a second tap resumes it.
        if (MusicController.mediaPlayer != null && myApp.pos == position) {
            myApp.isPlay = !myApp.isPlay;
            if (myApp.isPlay) {
                MusicController.mediaPlayer.start();
            } else {
                MusicController.mediaPlayer.pause();
            }
        } else {
            // A different row, or no player yet, starts fresh. The play list is replaced, pos is
            // set to the tapped row, and play() releases any old player before creating the new
            // one.
            myApp.resetArr(arrSong);
            myApp.setPos(position);
            myApp.isPlay = true;
            MusicController.play(getContext(), myApp, adapter);
        }
        // Runs after both branches, so the row icons reflect the new pos and isPlay.
        adapter.notifyDataSetChanged();
    }
}
