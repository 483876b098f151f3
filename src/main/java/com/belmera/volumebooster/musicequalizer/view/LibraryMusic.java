/*
 * A layout listing the device's songs in a scrollable list, with a back button, a search bar and
 * an empty-state message. create() inflates it and records the parent container through setTag,
 * and attachToParent later adds it to that container. onFinishInflate loads the songs, wires the
 * search view and list listeners and binds the adapter, so these fields exist only after
 * inflation. Back and search clicks are logged and forwarded to the back listener or the search
 * view.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;
import com.belmera.volumebooster.musicequalizer.data.SongLoader;
import com.belmera.volumebooster.musicequalizer.model.SongsMusicStruct;
import com.belmera.volumebooster.musicequalizer.ui.adapter.MusicListAdapter;
import com.belmera.volumebooster.musicequalizer.d.AnalyticsTracker;
import com.belmera.volumebooster.musicequalizer.ui.listeners.PageOpenListener;
import com.belmera.volumebooster.musicequalizer.viewcustom.ListViewScroll;

import java.util.ArrayList;

public class LibraryMusic extends RelativeLayout implements
    View.OnClickListener {

  private static final String LOG_TAG = "com.belmera.volumebooster.musicequalizer.view.LibraryMusic";

  MusicListAdapter adapter;
  ArrayList<SongsMusicStruct> songs = new ArrayList<>();
  private ListViewScroll songList;
  private ImageView backButton;
  private TextView titleView;
  private TextView emptyView;
  private ViewGroup parentContainer;
  Context context;
  private RelativeLayout searchContainer;
  boolean attached = true;

  /**
   * Receives -1 when the back button is clicked.
   */
  IntListener backListener;
  ImageView searchButton;
  PageOpenListener searchToggleListener;
  ViewSearchSing searchView;

  public LibraryMusic(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public static LibraryMusic create(Context context, ViewGroup parentContainer) {
    // Inflated with a null root, so the view has no parent until attachToParent adds it.
    LibraryMusic view = (LibraryMusic) LayoutInflater
        .from(context).inflate(R.layout.library_music, null);
    // Through the setTag override below, this also stores parentContainer.
    view.setTag(parentContainer);
    return view;
  }

  public void attachToParent() {
    // Adding is skipped when the view already has a parent, since adding a parented view throws
    // IllegalStateException. parentContainer must have been set through setTag, as create does.
    if (this.getParent() == null) {
      this.parentContainer.addView(this);
    }
  }

  public void setListEnabled(boolean enabled){
    // songList is null before onFinishInflate, and then the call does nothing.
    if (songList != null) {
      songList.setScrollEnabled(enabled);
    }
  }




  public void resetList(){
    // Must be called after onFinishInflate, since songList is not null-checked here.
    songList.reset();
  }

  public void refreshAdapter(){
    if (adapter != null){
      adapter.notifyDataSetChanged();
    }
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_library_music_back:
        // With no back listener set, the click is ignored and not logged.
        if (backListener != null) {
          AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Music Screen", "Click Back Top");
          backListener.onIntValue(-1);
        }
        break;
      case R.id.img_library_music_search:
        AnalyticsTracker.getInstance(context).sendEvent(context, "Main Screen", "Music Screen", "Click Search");
        // The search button stays hidden while the search view is open.
        searchView.showSearch();
        searchButton.setVisibility(GONE);
        break;
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Replaces the initial empty list; the size check below needs a non-null result.
    songs = SongLoader.loadSongs(getContext());

    backButton = (ImageView) findViewById(R.id.img_library_music_back);
    searchButton = (ImageView) findViewById(R.id.img_library_music_search);
    songList = (ListViewScroll) findViewById(R.id.lv_library_music__list_music);
    searchContainer = (RelativeLayout) findViewById(R.id.rlt_library_music__parent_view_search);
    titleView = (TextView) findViewById(R.id.tv_library_music__text_music);
    emptyView = (TextView) findViewById(R.id.tv_library_music__text_no_song);

    if (songs.size() > 0) {
      emptyView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }

    titleView.setTypeface(null, Typeface.BOLD);

    // The search view is inflated into searchContainer, and its text, cancel and open/close events
    // feed back into this view.
    searchView = ViewSearchSing.inflateSearchSing(context, searchContainer);
    searchView.setOnTextChangeListener(new LibraryFilterListener(this));
    searchView.setOnClickCancelInViewSearch(new SearchCancelListener(this));
    searchView.setOpenCloseSearchView(new SearchOpenCloseListener(this));

    // The adapter wraps the songs list loaded above.
    adapter = new MusicListAdapter(songs, context);
    songList.setAdapter(adapter);
    songList.setDivider(null);
    songList.setDividerHeight(0);
    songList.setOnChangerSpinnerInListView(new SpinnerChangeListener(this));
    songList.setOnItemClickListener(new ItemClickListener(this));
    adapter.setCallback(new AdapterCallback(this));

    backButton.setOnClickListener(this);
    searchButton.setOnClickListener(this);
  }

  public void setOnBackMusicInViewLib(IntListener backListener) {
    this.backListener = backListener;
  }

  public void setOpenCloseViewSearchInLib(PageOpenListener searchToggleListener) {
    this.searchToggleListener = searchToggleListener;
  }

  // The tag also carries the container this view attaches itself to.
  @Override
  public void setTag(Object tag) {
    super.setTag(tag);
    // Any other tag is still stored but leaves parentContainer unchanged.
    if (tag instanceof ViewGroup) {
      parentContainer = (ViewGroup) tag;
    }
  }
}
