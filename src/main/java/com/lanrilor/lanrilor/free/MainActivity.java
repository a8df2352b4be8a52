/*
 * Hosts a four-page tab pager and lets the rate dialog take over the back button before the
 * activity closes.
 */
package com.lanrilor.lanrilor.free;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.astuetz.PagerSlidingTabStrip;
import com.madrid.lona.abc.AFC;
import com.madrid.lona.abc.RateDialog;
import com.lanrilor.lanrilor.free.adapter.AdapterViewPager;

public class MainActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();

        AFC.add(this);

    }

    private void initView() {
        PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The indicator line is hidden; instead, AdapterViewPager marks the selected tab by
        // swapping its icon.
        tabsStrip.setIndicatorHeight(0);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        AdapterViewPager adapter = new AdapterViewPager(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabsStrip.setViewPager(pager);
        // Opens on page 1, which AdapterViewPager.getItem maps to FragmentBooster.
        pager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        /**
         * show dialog rate
         * */
        if(RateDialog.build(this).showRate()){
            // When showRate returns true the press is consumed and the activity stays open;
            // otherwise default back handling runs.
            return;
        }
        super.onBackPressed();
    }
}
