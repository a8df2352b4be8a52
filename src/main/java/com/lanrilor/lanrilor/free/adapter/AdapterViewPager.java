/*
 * Supplies the four main pages and their icon tabs to the pager and PagerSlidingTabStrip. Each tab
 * view stores its page index in its tag. tabSelected and tabUnselected read that index back and
 * swap between the normal and pressed icon at the same index.
 */
package com.lanrilor.lanrilor.free.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.lanrilor.lanrilor.free.R;
import com.lanrilor.lanrilor.free.fragment.FragmentBooster;
import com.lanrilor.lanrilor.free.fragment.FragmentEqualizer;
import com.lanrilor.lanrilor.free.fragment.FragmentSong;
import com.lanrilor.lanrilor.free.fragment.FragmentVolume;

public class AdapterViewPager extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

    private Context context;

    /**
     * Index-aligned with ICONS_PRESS and with the page order in getItem: equalizer, booster,
     * volume, songs.
     */
    private final int[] ICONS = new int[]{
            R.drawable.ic_equalizer,
            R.drawable.ic_booster,
            R.drawable.ic_volume,
            R.drawable.ic_play_music,

    };

    private final int[] ICONS_PRESS = new int[]{
            R.drawable.ic_equalizer_press,
            R.drawable.ic_booster_press,
            R.drawable.ic_volume_press,
            R.drawable.ic_play_music_press
    };

    public AdapterViewPager(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Maps 0 to equalizer, 1 to booster, 2 to volume and 3 to songs; any other index also
        // yields booster. FragmentPagerAdapter calls this only when it has no existing fragment
        // for the position.
        return position == 2 ? new FragmentVolume() : position == 3 ? new FragmentSong() : position == 0 ? new FragmentEqualizer() : new FragmentBooster();
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, parent, false);
        // The tab selection callbacks unbox the index saved here to pick the icon.
        view.setTag(position);
        ImageView tabImage = (ImageView) view.findViewById(R.id.image);
        // Each icon is one sixth of the screen width. On a 1080-pixel-wide screen that is 180
        // pixels, so the four tabs together take two thirds of the width.
        int tabSize = this.context.getResources().getDisplayMetrics().widthPixels / 6;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabImage.setLayoutParams(layoutParams);

        tabImage.setImageResource(ICONS[position]);

        return view;
    }

    @Override
    public void tabSelected(View view) {
        int position = (int) view.getTag();
        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setImageResource(ICONS_PRESS[position]);
    }

    @Override
    public void tabUnselected(View view) {
        int position = (int) view.getTag();
        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setImageResource(ICONS[position]);
    }
}
