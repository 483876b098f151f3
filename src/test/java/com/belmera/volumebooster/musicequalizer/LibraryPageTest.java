/*
 * Robolectric tests that drive the music library page of the main activity's pager through its
 * real views. Each test seeds songs with Songs.add, opens the activity and moves the pager to item
 * 2. It then taps rows, header controls, the sort spinner or the search bar, and checks the list,
 * the pager item, the shuffle flag and the player service. The helpers idle the main looper after
 * each action so posted work runs, and assertTitles also polls because filter results arrive from
 * another thread. openLibrary sets the fields every helper reads, so it must run before any of
 * them.
 */
package com.belmera.volumebooster.musicequalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.d.PlayerActions;
import com.belmera.volumebooster.musicequalizer.model.SongsMusicStruct;
import com.belmera.volumebooster.musicequalizer.services.PlayerService2;
import com.belmera.volumebooster.musicequalizer.ui.activities.MainVolumeBoosterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The music library page (page 2 of the main pager). */
@RunWith(RobolectricTestRunner.class)
public class LibraryPageTest {
	/**
	 * Null until openLibrary runs; stopVisualizer checks it so a test that fails during startup
	 * does not also throw during cleanup.
	 */
	private MainVolumeBoosterActivity activity;
	private ViewPager pager;
	private ListView list;

	@Before
	public void reset() {
		// Runs before every test, so the reset always happens before that test seeds its songs
		// with Songs.add.
		Statics.resetBooster();
	}

	@After
	public void stopVisualizer() {
		// As onPause does: a running service lets page 1 start the visualizer's render thread.
		if (activity != null) activity.getPagerAdapter().refresh(true, true);
	}

	/** Starts the app and swipes to the library page. */
	private void openLibrary() {
		activity = BoosterApp.start();
		pager = (ViewPager) activity.findViewById(R.id.vpg_activity_main_volume_booster);
		// The list is looked up only after idling, so the page switch and any work it posts have
		// run first.
		pager.setCurrentItem(2);
		idle();
		list = (ListView) activity.findViewById(R.id.lv_library_music__list_music);
	}

	private static void idle() {
		// The main looper is paused, so this advances its clock by 400 ms and runs every task due
		// in that window, including delayed posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private void tap(int id) {
		// performClick returns true only when a click listener handled the click, so a view with
		// no listener fails here and not at a later assertion.
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	private void tapRow(int position) {
		// Positions count the header, so 0 is the header and the first song is 1; getChildAt uses
		// on-screen indices, which match positions only while the list is scrolled to the top.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** The song titles the list shows, in order (below the header). */
	private List<String> titles() {
		List<String> out = new ArrayList<>();
		// Starts at the header count so the header row is skipped; getCount includes the header,
		// so with one header and two songs the loop reads positions 1 and 2.
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			out.add(((SongsMusicStruct) list.getItemAtPosition(i)).getNameSong());
		}
		return out;
	}

	/** The adapter's Filter publishes from its own thread, so wait for the list to settle. */
	private void assertTitles(String... expected) throws InterruptedException {
		// Polls up to 100 times with 20 ms sleeps, about 2 s of real time, and then asserts once
		// more so a mismatch still fails with both lists shown.
		for (int i = 0; i < 100 && !titles().equals(Arrays.asList(expected)); i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(Arrays.asList(expected), titles());
	}

	/** Whether a swipe can start on the pager. */
	private boolean pagerTakesSwipes() {
		// Down and cancel share one timestamp, and the cancel ends the gesture so the next probe
		// starts fresh; the result is whether the pager consumed the down event.
		long t = SystemClock.uptimeMillis();
		boolean taken = pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		return taken;
	}

	private static int iconRes(int id, MainVolumeBoosterActivity activity) {
		// Compares icons by the resource id each drawable was loaded from rather than by its
		// pixels.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listShowsTheMediaStoreSongsUnderTheHeader() throws Exception {
		// Added out of alphabetical order, so the A-Z order on screen proves the list was sorted.
		Songs.add("Night Drive", "Ana", 180000);
		Songs.add("Morning", "Ben", 120000);
		openLibrary();
		assertTitles("Morning", "Night Drive");
		List<String> texts = Screen.texts(list);
		// The header contributes the Shuffle and A-Z labels, and each row contributes its title
		// and artist.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Shuffle", "A-Z", "Morning", "Ben", "Night Drive", "Ana")));
		assertFalse(activity.findViewById(R.id.tv_library_music__text_no_song).isShown());
	}

	@Test
	public void listWithNoSongsShowsTheNoSongText() throws Exception {
		openLibrary();
		// With no arguments, this waits until no song rows remain below the header.
		assertTitles();
		assertTrue(activity.findViewById(R.id.tv_library_music__text_no_song).isShown());
		assertTrue(Screen.texts(activity.findViewById(R.id.tv_library_music__text_no_song)).contains("No song"));
	}

	@Test
	public void backArrowReturnsToTheBoosterPage() {
		openLibrary();
		assertEquals(2, pager.getCurrentItem());
		tap(R.id.img_library_music_back);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void songTapStartsTheServiceOrTellsTheRunningOneAndReturnsToPageOne() {
		Songs.add("Morning", "Ben", 120000);
		String night = Songs.add("Night Drive", "Ana", 180000);
		openLibrary();
		tapRow(0); // the header is no song
		assertEquals(2, pager.getCurrentItem());
		assertNull(shadowOf(activity).getNextStartedService());

		// Rows sort A-Z, so 1 is Morning and 2 is Night Drive; the started intent must carry the
		// value Songs.add returned for that song.
		tapRow(2);
		assertEquals(1, pager.getCurrentItem());
		Intent start = shadowOf(activity).getNextStartedService();
		assertEquals(PlayerService2.class.getName(), start.getComponent().getClassName());
		assertEquals(night, start.getStringExtra("START_MUSIC_SONG"));
		// Robolectric records started services without running them, so the service is built from
		// the captured intent to make it the running instance.
		Robolectric.buildService(PlayerService2.class, start).create().startCommand(0, 1);
		idle();
		assertEquals("Night Drive", PlayerService2.getInstance().getSongName());

		pager.setCurrentItem(2);
		idle();
		// With the service running, the tap must switch its song and start nothing new.
		tapRow(1);
		assertEquals(1, pager.getCurrentItem());
		assertNull(shadowOf(activity).getNextStartedService());
		assertEquals("Morning", PlayerService2.getInstance().getSongName());
	}

	@Test
	public void sortSpinnerOrdersAToZOrByTime() throws Exception {
		Songs.add("banana", "x", 100000);
		Songs.add("Cherry", "x", 300000);
		Songs.add("apple", "x", 200000);
		openLibrary();
		// The spinner starts on A-Z, which ignores case.
		assertTitles("apple", "banana", "Cherry");
		Spinner sort = (Spinner) activity.findViewById(R.id.spn_view_header_listview__sort_by);
		// Index 1 orders by duration ascending: banana 100000, apple 200000, Cherry 300000.
		sort.setSelection(1);
		idle();
		assertTitles("banana", "apple", "Cherry");
		sort.setSelection(0);
		idle();
		assertTitles("apple", "banana", "Cherry");
		// While a search shows part of the list, the order still follows the spinner.
		tap(R.id.img_library_music_search);
		((EditText) activity.findViewById(R.id.edt_view_search_sing__text_search)).setText("A");
		// The uppercase query matches the lowercase a in apple and banana, so matching ignores
		// case; Cherry has no a.
		assertTitles("apple", "banana");
		sort.setSelection(1);
		idle();
		// The filtered rows are reordered by duration, so banana (100000) comes before apple
		// (200000).
		assertTitles("banana", "apple");
	}

	@Test
	public void searchFiltersAsTypedClearsAndClosesWithTheFullListAndPagingBack() throws Exception {
		Songs.add("Morning", "Ben", 1000);
		Songs.add("Night Drive", "Ana", 1000);
		Songs.add("Evening", "Cy", 1000);
		openLibrary();
		// Swipes start before search opens; the search bar then turns paging off, and closing it
		// turns paging back on.
		assertTrue(pagerTakesSwipes());
		tap(R.id.img_library_music_search);
		EditText text = (EditText) activity.findViewById(R.id.edt_view_search_sing__text_search);
		assertTrue(text.isShown());
		assertFalse(activity.findViewById(R.id.img_library_music_search).isShown());
		assertFalse(pagerTakesSwipes());

		text.setText("ING");
		// ING matches the lowercase ing of Evening and Morning, shown in A-Z order.
		assertTitles("Evening", "Morning");
		text.setText("xyz");
		assertTitles();
		// The delete icon empties the text but keeps search open, and the full list returns.
		tap(R.id.img_view_search_sing__delete_text);
		assertEquals("", text.getText().toString());
		assertTrue(text.isShown());
		assertTitles("Evening", "Morning", "Night Drive");

		text.setText("night");
		assertTitles("Night Drive");
		// The back icon closes search, brings back the search icon and the full list, and lets the
		// pager swipe again.
		tap(R.id.tv_view_search_sing__icon_back);
		idle();
		assertFalse(text.isShown());
		assertTrue(activity.findViewById(R.id.img_library_music_search).isShown());
		assertTitles("Evening", "Morning", "Night Drive");
		assertTrue(pagerTakesSwipes());
	}

	@Test
	public void headerShuffleSetsTheFlagAloneOrTogglesThroughTheService() {
		String song = Songs.add("Morning", "Ben", 60000);
		openLibrary();
		TextView label = (TextView) activity.findViewById(R.id.tv_view_header_listview__random);
		int white = activity.getResources().getColor(R.color.white);
		int green = activity.getResources().getColor(R.color.green_00d28f);
		// Without the service only the flag is set.
		tap(R.id.img_view_header_listview__random);
		// The flag is now true while the icon still shows the off drawable.
		assertTrue(PlayerActions.shuffleEnabled);
		assertEquals(R.drawable.ic_random_off_music, iconRes(R.id.img_view_header_listview__random, activity));

		// With it: icon and colour from the state before the toggle, then the service flips it.
		Robolectric.buildService(PlayerService2.class, new Intent().putExtra("START_MUSIC_SONG", song))
				.create().startCommand(0, 1);
		idle();
		// The label is a second tap target for the same toggle as the icon.
		tap(R.id.tv_view_header_listview__random);
		assertFalse(PlayerActions.shuffleEnabled);
		assertEquals(R.drawable.ic_random_off_music, iconRes(R.id.img_view_header_listview__random, activity));
		assertEquals(white, label.getCurrentTextColor());
		tap(R.id.img_view_header_listview__random);
		assertTrue(PlayerActions.shuffleEnabled);
		assertEquals(R.drawable.ic_random_on_music, iconRes(R.id.img_view_header_listview__random, activity));
		assertEquals(green, label.getCurrentTextColor());
	}

	@Test
	public void updateListActionRefreshesTheList() {
		Songs.add("Morning", "Ben", 1000);
		openLibrary();
		// An array, so the anonymous observer can change a value captured from this method.
		final int[] changes = {0};
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		// Idles afterwards so the action's delivery and any list refresh it causes run before the
		// count is read.
		PlayerActions.sendAction(activity, PlayerActions.updateListAction);
		idle();
		// At least one change is required rather than exactly one, so extra notifications do not
		// fail the test.
		assertTrue(changes[0] > 0);
	}
}
