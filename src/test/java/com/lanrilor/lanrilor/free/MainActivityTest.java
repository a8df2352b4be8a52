/*
 * Drives MainActivity end to end under Robolectric. The fake provider Store serves the songs,
 * every MediaPlayer source lasts 1000 ms, AsyncTask work runs inline, and the paused main looper
 * advances only through idle. Helpers switch pager pages, read drawable resource ids and texts,
 * and send tap pairs. Each test resets MusicController's static player and equalizer first, so
 * playback never carries over between tests.
 */
package com.lanrilor.lanrilor.free;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrilor.lanrilor.free.fragment.FragmentVolume;
import com.lanrilor.lanrilor.free.until.MusicController;
import com.lanrilor.lanrilor.free.until.OtherUntil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The device's media store: rows of title, album, duration and file. */
    public static class Store extends ContentProvider {
        /**
         * Static so each test can set the rows before the provider is queried. Each row is title,
         * album, duration in ms and file path, in the order the projection asks for them.
         */
        static Object[][] rows;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection and sort order are ignored, so the list shows rows exactly as given:
            // Alpha, Beta, Gamma.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MainActivity activity;

    @Before
    public void start() {
        // Without this reset a player left by an earlier test would make a first tap take the
        // pause/resume branch.
        MusicController.mediaPlayer = null;
        MusicController.mEqualizer = null;
        Store.rows = new Object[][]{{"Alpha", "A", 185000L, "/a.mp3"}, {"Beta", "B", 59000L, "/b.mp3"}, {"Gamma", "C", 1000L, "/c.mp3"}};
        // Registered under "media", the authority of MediaStore's audio URI, so
        // OtherUntil.getAllSong queries reach Store.
        Robolectric.setupContentProvider(Store.class, "media");
        // Every source reports 1000 ms with no preparation delay, so a song completes after
        // idle(1000).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // AsyncTask background work runs on the calling thread instead of a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * With the paused looper, posted work and delayed callbacks run only when time is advanced
     * here.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void page(int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        // Lets the fragment creation and other work posted by the page change run.
        idle(0);
    }

    private int icon(ImageView image) {
        // Compares icons by the drawable resource id they were created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private int tabIcon(int position) {
        // The tab strip's first child holds one view per page, in page order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        return icon(tabs.getChildAt(position).findViewById(R.id.image));
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void touch(View view, float x, float y) {
        // A down and an up at the same point in view coordinates act as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    private ListView songs() {
        page(3);
        return activity.findViewById(R.id.lv_song);
    }

    private View row(ListView list, int position) {
        // Builds a fresh row from the adapter, so it reflects the current play state without a
        // layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    private void playFirstSong() {
        shadowOf(songs()).performItemClick(0);
        idle(0);
    }

    @Test
    public void opensOnBoosterWithItsTabPressed() {
        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager starts on page 1, whose tab shows the pressed icon. After moving to page 3
        // only that tab is pressed.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ic_booster_press, tabIcon(1));
        assertEquals(R.drawable.ic_equalizer, tabIcon(0));

        page(3);
        assertEquals(R.drawable.ic_play_music_press, tabIcon(3));
        assertEquals(R.drawable.ic_booster, tabIcon(1));
    }

    @Test
    public void backShowsRateDialogAndExitCloses() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Back shows the rate dialog rather than finishing. Exit is the negative button.
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boosterRaisesEveryStreamThenPlaysSound() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Every stream starts at 1, so raising each to its maximum is visible.
        int[] streams = {AudioManager.STREAM_ALARM, STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM};
        for (int stream : streams) {
            audio.setStreamVolume(stream, 1, 0);
        }
        ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
        // Captures the shadow of the player created for the closing sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = shadow);
        TextView label = activity.findViewById(R.id.tv_stream);
        View button = activity.findViewById(R.id.im_booster);

        // The label names ALARM right after the first press. After one second and a second press
        // it names MUSIC.
        button.performClick();
        idle(0);
        assertEquals("ALARM", label.getText().toString());
        idle(1000);
        button.performClick();
        idle(0);
        assertEquals("MUSIC", label.getText().toString());

        // Four more seconds leave every stream at its maximum. The fifth recorded broadcast
        // carries the VOLUME_CHANGE action.
        idle(4000);
        for (int stream : streams) {
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
        assertEquals(activity.getPackageName() + "VOLUME_CHANGE", shadowOf(activity.getApplication()).getBroadcastIntents().get(4).getAction());
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound[0].getState());
    }

    @Test
    public void volumeSlidersFollowStreams() {
        page(2);
        SeekBar music = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentVolume) {
                // Child 3 is the second slider, the MUSIC stream's, since children alternate label
                // and slider.
                music = (SeekBar) ((ViewGroup) fragment.getView()).getChildAt(3);
            }
        }
        AudioManager audio = activity.getSystemService(AudioManager.class);
        audio.setStreamVolume(STREAM_MUSIC, 3, 0);
        // The broadcast makes the fragment re-read the volumes, so the slider shows 3.
        activity.sendBroadcast(new Intent(activity.getPackageName() + "VOLUME_CHANGE"));
        idle(0);
        assertEquals(3, music.getProgress());

        // A tap at the right end maps to the slider's max. As a user change it writes the music
        // stream's maximum volume.
        touch(music, music.getWidth(), 1);
        assertEquals(audio.getStreamMaxVolume(STREAM_MUSIC), audio.getStreamVolume(STREAM_MUSIC));
    }

    @Test
    public void songsPlayPauseAndFollowOn() {
        ListView list = songs();
        MyApp app = (MyApp) activity.getApplication();
        assertEquals(3, list.getCount());
        assertEquals("Beta", text(row(list, 1), R.id.tv_item_name));
        assertEquals("0:59", text(row(list, 1), R.id.tv_item_dru));

        // The first tap plays row 0: isPlay is set, an equalizer exists and the row shows the
        // playing icon.
        shadowOf(list).performItemClick(0);
        assertTrue(app.isPlay);
        assertNotNull(MusicController.mEqualizer);
        assertEquals(R.drawable.ic_playing, icon(row(list, 0).findViewById(R.id.im_item_play)));

        // Tapping the same row again pauses the player and restores the plain icon.
        shadowOf(list).performItemClick(0);
        assertFalse(MusicController.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_music, icon(row(list, 0).findViewById(R.id.im_item_play)));

        // The third tap resumes. After 1000 ms Alpha completes and Beta, pos 1, plays.
        shadowOf(list).performItemClick(0);
        idle(1000);
        assertEquals(1, app.pos);
        assertTrue(MusicController.mediaPlayer.isPlaying());

        // Gamma is the last row, so when its 1000 ms end nothing follows and isPlay turns false.
        shadowOf(list).performItemClick(2);
        idle(1000);
        assertFalse(app.isPlay);
    }

    @Test
    public void emptyStoreListsNothing() {
        // No rows give an empty cursor and an empty list.
        Store.rows = new Object[0][];
        assertEquals(0, songs().getCount());
    }

    @Test
    public void durationShowsMinutesAndSeconds() {
        assertEquals("3:05", OtherUntil.longToString(185000));
        // Minutes do not roll into hours: 3600000 ms shows as 60:00.
        assertEquals("60:00", OtherUntil.longToString(3600000));
    }

    @Test
    public void slidersSetSaveAndReplayLevels() {
        playFirstSong();
        // Gives the shadow equalizer a range of -1500 to 1500 millibels. The assertions below
        // imply a slider max of 3000.
        MusicController.mEqualizer.setParameter(new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});
        page(0);
        View top = activity.findViewById(R.id.sb_1);
        View bottom = activity.findViewById(R.id.sb_3);
        // A tap at y = 0 is the top of a vertical bar, so max progress gives 3000 - 1500 = 1500. A
        // tap at the full height gives 0, so 0 - 1500 = -1500.
        touch(top, 1, 0);
        touch(bottom, 1, bottom.getHeight());
        assertEquals(1500, MusicController.mEqualizer.getBandLevel((short) 0));
        assertEquals(-1500, MusicController.mEqualizer.getBandLevel((short) 2));
        // 1500 / 100 = 15, shown as "15 dB".
        assertEquals("15 dB", text(activity.getWindow().getDecorView(), R.id.tv_change_1));

        // After the first song ends, play() builds a new equalizer from the saved levels. Band 2
        // still reads -1500, which shows the level was stored.
        idle(1000);
        assertEquals(-1500, MusicController.mEqualizer.getBandLevel((short) 2));

        // With the statics cleared and a new activity built, the sliders can only come from
        // preferences. That gives -1500 + 1500 = 0 shown as "-15 dB", and 1500 + 1500 = 3000
        // progress.
        MusicController.mediaPlayer = null;
        MusicController.mEqualizer = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(0);
        SeekBar reopened = activity.findViewById(R.id.sb_1);
        assertEquals(3000, reopened.getProgress());
        assertEquals("-15 dB", text(activity.getWindow().getDecorView(), R.id.tv_change_3));
    }

    @Test
    public void switchTurnsEqualizerOnAndOff() {
        playFirstSong();
        page(0);
        ImageView toggle = activity.findViewById(R.id.im_enable_equalizer);
        // The first click enables the equalizer. The second disables both it and MyApp's
        // enableEqualizer flag.
        toggle.performClick();
        assertTrue(MusicController.mEqualizer.getEnabled());
        assertEquals(R.drawable.switch_on, icon(toggle));

        toggle.performClick();
        assertFalse(((MyApp) activity.getApplication()).enableEqualizer);
        assertFalse(MusicController.mEqualizer.getEnabled());
        assertEquals(R.drawable.switch_off, icon(toggle));
    }

    @Test
    public void presetsDialogAppliesChoice() {
        page(0);
        // Without a player the presets button only shows a toast and opens no dialog.
        activity.findViewById(R.id.tv_more_equalizer).performClick();
        assertEquals("Please play music", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        playFirstSong();
        Equalizer equalizer = MusicController.mEqualizer;
        equalizer.setParameter(new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});
        // Gives the shadow equalizer two presets, named Rock and Jazz, so the dialog has rows to
        // list.
        equalizer.setParameter(Equalizer.PARAM_GET_NUM_OF_PRESETS, (short) 2);
        ReflectionHelpers.setField(equalizer, "mNumPresets", 2);
        ReflectionHelpers.setField(equalizer, "mPresetNames", new String[]{"Rock", "Jazz"});
        page(0);
        activity.findViewById(R.id.tv_more_equalizer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView presets = dialog.findViewById(R.id.lv_equalizer);
        assertEquals("Jazz", presets.getItemAtPosition(1));

        // After Jazz is chosen, the sliders show the equalizer's band 2 level of -600: progress
        // -600 + 1500 = 900, and text -600/100 = "-6 dB". The dialog then closes.
        equalizer.setBandLevel((short) 2, (short) -600);
        shadowOf(presets).performItemClick(1);
        assertEquals(1, equalizer.getCurrentPreset());
        assertEquals("-6 dB", text(activity.getWindow().getDecorView(), R.id.tv_change_3));
        assertEquals(900, ((SeekBar) activity.findViewById(R.id.sb_3)).getProgress());
        assertFalse(dialog.isShowing());
    }
}
