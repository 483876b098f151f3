package iplay.visualplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

import com.belmera.volumebooster.musicequalizer.Statics;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import iplay.visualplayer.info.SongListFragment;

/**
 * Test helper: a small MediaStore ("media") with three songs, two albums, two artists, two genres
 * and two playlists, answering from MatrixCursors and recording every write in {@link #writes}.
 */
public class TestMediaProvider extends ContentProvider {
	/** id, artist, title, path, duration ms, album id, album, track. */
	static final Object[][] SONGS = {
			{1L, "Ann", "Alpha", "/music/alpha.mp3", 200000, 10L, "First", 2},
			{2L, "Ann", "Beta", "/music/beta.mp3", 180000, 10L, "First", 1},
			{3L, "Bob", "Gamma", "/music/gamma.mp3", 240000, 20L, "Second", 1}};
	static final Map<Long, String> playlists = new LinkedHashMap<>();
	static final Map<Long, List<Long>> members = new LinkedHashMap<>();
	public static final List<String> writes = new ArrayList<>();

	/** Fresh statics, inline loaders, this provider, and every song path known to the MediaPlayer. */
	public static void install() {
		Statics.resetPlayer();
		playlists.clear();
		members.clear();
		writes.clear();
		playlists.put(6L, "Empty");
		members.put(6L, new ArrayList<>());
		playlists.put(5L, "Mix");
		members.put(5L, new ArrayList<>(Arrays.asList(3L, 1L)));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.setupContentProvider(TestMediaProvider.class, "media");
		for (Object[] s : SONGS)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) s[3]),
					new ShadowMediaPlayer.MediaInfo((Integer) s[4], 0));
	}

	/** Idles the main looper until the loader threads have handed over (at most ~5 s). */
	public static void await(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!done.getAsBoolean()) throw new AssertionError("timed out");
	}

	/** The Songs tab that the Player starts on, once its loader has handed over its list. */
	public static SongListFragment songs(Activity activity) {
		SongListFragment f = (SongListFragment) activity.getFragmentManager().findFragmentById(R.id.player_content);
		await(() -> f.adapter != null);
		return f;
	}

	/** Opens a tab of the player and returns its page once the fragment is committed. */
	public static Fragment openTab(Activity activity, int tabId) {
		activity.findViewById(tabId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getFragmentManager().findFragmentById(R.id.player_content);
	}

	/** Lays the list out and returns the row at the position. */
	public static View row(RecyclerView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1800);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The items of the dialog list shown last. */
	public static List<String> menu() {
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		List<String> items = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
		return items;
	}

	/** Taps the item of the dialog list shown last. */
	public static void pick(String item) {
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		int i = menu().indexOf(item);
		if (i < 0) throw new AssertionError(item + " not in " + menu());
		list.performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		List<String> p = uri.getPathSegments(); // external, audio, <table>[, id, members]
		MatrixCursor c = new MatrixCursor(projection);
		String table = p.get(2);
		if (p.size() > 4) {
			List<Long> ids = table.equals("playlists") ? members.get(Long.parseLong(p.get(3)))
					: Long.parseLong(p.get(3)) == 7 ? Arrays.asList(1L, 3L) : Arrays.asList(2L, 1L);
			for (long id : ids) c.addRow(new Object[]{id});
		} else if (table.equals("artists")) {
			c.addRow(new Object[]{"Ann"});
			c.addRow(new Object[]{"Bob"});
		} else if (table.equals("albums")) {
			c.addRow(new Object[]{10L, "First", null, "Ann", 2});
			c.addRow(new Object[]{20L, "Second", null, "Bob", 1});
		} else if (table.equals("media")) {
			for (Object[] s : SONGS)
				c.addRow(new Object[]{s[0], s[1], s[2], s[3], s[2] + ".mp3", String.valueOf(s[4]), s[5], s[6], s[7],
						4096L, "audio/mpeg", 1500000000L});
		} else if (table.equals("genres")) {
			c.addRow(new Object[]{8L, "Jazz"});
			c.addRow(new Object[]{7L, "Rock"});
		} else if (table.equals("playlists")) {
			for (Map.Entry<Long, String> e : playlists.entrySet()) c.addRow(new Object[]{e.getKey(), e.getValue()});
		}
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		writes.add("insert " + uri.getPath() + " " + values);
		if (uri.getPathSegments().size() > 4) return uri;
		long id = 100 + playlists.size();
		playlists.put(id, values.getAsString("name"));
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		writes.add("update " + uri.getPath() + " " + values + " " + selection + " " + Arrays.toString(args));
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		writes.add("delete " + uri.getPath() + " " + selection + " " + Arrays.toString(args));
		return 1;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
