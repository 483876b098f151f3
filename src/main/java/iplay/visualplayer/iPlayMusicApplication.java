/*
 * Keeps the player's shared state in static fields: the loaded artist, album, song, folder and
 * playlist lists, the list held in queue, the playback position, history, and the listeners that
 * UI code registers. Library loading begins in loadSongs, which runs loaders through startLoader
 * and chains the stages through FinishListener steps. Mutators change the in-memory lists first,
 * then persist through playlistStore or PlaylistUtils, and then notify the registered listeners or
 * FolderChangeListener observers. Playback goes to PlayerService once serviceConnection has bound
 * it; a request made earlier is remembered in playbackPending and replayed on connect.
 */
package iplay.visualplayer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.adapter.PlaylistAdapter;
import iplay.visualplayer.callback.Callback;
import iplay.visualplayer.callback.FinishListener;
import iplay.visualplayer.callback.IndexCallback;
import iplay.visualplayer.callback.FolderChangeListener;
import iplay.visualplayer.model.Album;
import iplay.visualplayer.model.Artist;
import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Playlist;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.database.PlaylistUtils;
import iplay.visualplayer.database.SongDatabase;
import iplay.visualplayer.loader.AlbumLoaderCallbacks;
import iplay.visualplayer.loader.ArtistLoaderCallbacks;
import iplay.visualplayer.loader.BaseLoaderCallbacks;
import iplay.visualplayer.loader.GenreLoaderCallbacks;
import iplay.visualplayer.loader.PlaylistLoaderCallbacks;
import iplay.visualplayer.loader.SongLoaderCallbacks;
import iplay.visualplayer.services.PlayerService;
import iplay.visualplayer.util.MathListUtils;
import iplay.visualplayer.util.VisualizerBackground;
import iplay.visualplayer.views.VisualizerSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

public class iPlayMusicApplication extends Application {
    /**
     * Sentinel for no position: currentPosition and selectedIndex start at NONE, and
     * getCurrentSong returns null while currentPosition is negative.
     */
    private static final int NONE=-1;
    /**
     * Library lists are volatile so a list assigned through a setter on one thread is seen by
     * threads reading the getters. They stay null until set.
     */
    private static volatile ArrayList<Artist> artistList;
    private static volatile ArrayList<Album> albumList;
    private static volatile ArrayList<Song> songList;
    /**
     * Every change to this list is mirrored into playlistStore's favourites, and enqueueSong keeps
     * it sorted by title.
     */
    private static ArrayList<Song> queue=new ArrayList<>();
    static volatile ArrayList<Folder> entries;
    private static ArrayList<Song> originalQueue = new ArrayList<>();
    private static ArrayList<FolderChangeListener> observers = new ArrayList<>();
    private static Context appContext;
    public static int defaultAlbumArtId=R.drawable.album_default;
    public static int allSongsArtId=R.drawable.album_all_songs;
    public static SharedPreferences preferences;
    public static SongDatabase playlistStore;
    public static PlayerService playerService;
    public static boolean serviceBound;
    private static ArrayList<Song> history=new ArrayList<>();
    /**
     * Holds the songs of originalQueue not yet removed by removeFromRemaining. It starts as a copy
     * and is refilled from originalQueue whenever it empties.
     */
    private static ArrayList<Song> remainingQueue=new ArrayList<>();
    private static FinishListener playbackListener;
    public static ServiceConnection serviceConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a PlayerService.LocalBinder is accepted; any other binder leaves the service
            // unbound. A play requested before binding runs here once, and then the listeners are
            // told of the new state.
            if (service instanceof PlayerService.LocalBinder) {
                playerService = ((PlayerService.LocalBinder) service).getService();
                serviceBound = true;
                if (playbackPending) {
                    playbackPending = false;
                    playerService.play();
                }
                notifyPlaybackStateChanged();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerService = null;
            serviceBound = false;
        }
    };
    /**
     * Index into songList of the current song, set by setSongPlaying; it is NONE when nothing is
     * current.
     */
    private static int currentPosition=NONE;
    private static Callback songListListener;
    private static IndexCallback playlistListener;
    static volatile ArrayList<Playlist> playlists;
    public static boolean  dataChanged, playbackPending, ready, loading;
    public static Bitmap albumArt;
    private static IndexCallback queueListener;
    /**
     * Replaced in onCreate by the package's versionName, and kept at this value if that lookup
     * throws.
     */
    public static String appVersion="0.0.0"; //init value
    public static int selectedIndex = NONE;
    public static Intent pendingIntent;

//region getters

    public static int getCurrentPosition() {
        return currentPosition;
    }
    public static Album findAlbumById(long id){
        if(id>=0) {
            // Looks up a probe Album built from the id, so the match rests on Album.equals.
            // Negative ids skip the search and return null.
            int index = albumList.indexOf(new Album(id));
            if(index>=0)
                return albumList.get(index);
        }
        return null;
    }
    public static int indexOfSong(Song song){
        return songList.indexOf(song);
    }
    public static Song getCurrentSong(){
        if(getCurrentPosition()<0)
            return null;
        // Assumes songList is loaded and that currentPosition lies within it, since the index
        // comes straight from setSongPlaying.
        return songList.get(getCurrentPosition());
    }
    public static ArrayList<Song> getHistory(){
        return history;
    }
    public static ArrayList<Song> getRemainingQueue(){
        return remainingQueue;
    }
    public static Context getAppContext() {
        return appContext;
    }
    private static void notifyPlaybackStateChanged(){
        // The flag is raised before any listener runs, so a listener reading dataChanged sees it
        // set. The queue and playlist listeners both receive the current position.
        dataChanged=true;
        if(playbackListener!=null)
            playbackListener.onFinished();
        if(queueListener!=null)
            queueListener.onIndexSelected(currentPosition);
        if(playlistListener!=null)
            playlistListener.onIndexSelected(currentPosition);
    }
    public static ArrayList<Song> getQueue() {
        return queue;
    }

    public static ArrayList<Artist> getArtistList() {
        return artistList;
    }

    public static ArrayList<Album> getAlbumList() {
        return albumList;
    }

    public static ArrayList<Song> getOriginalQueue() {
        return originalQueue;
    }

    public static int getCurrentQueueIndex(){
        // Yields -1 when the current song, or null when none is current, is not found in
        // originalQueue.
        return originalQueue.indexOf(getCurrentSong());
    }

    public static ArrayList<Song> getSongList() {
        return songList;
    }

    public static ArrayList<Playlist> getPlaylists() {
        return playlists;
    }

    public static ArrayList<Folder> getEntries() {
        return entries;
    }

//endregion

//region setters

    public static void setQueue(ArrayList<Song> queue) {
        // Replaces the list object itself, then persists favourites and notifies the song list
        // listener.
        iPlayMusicApplication.queue = queue;
        playlistStore.saveFavourites();
        if(songListListener!=null)
            songListListener.invoke();
    }

    public static void setOriginalQueue(ArrayList<Song> originalQueue) {
        iPlayMusicApplication.originalQueue = originalQueue;
        // remainingQueue gets a shallow copy, so removeFromRemaining can shrink it without
        // touching originalQueue.
        remainingQueue=(ArrayList<Song>) originalQueue.clone();
        playlistStore.saveCurrentSongs();
    }

    public static void setArtistList(ArrayList<Artist> artistList) {
        iPlayMusicApplication.artistList = artistList;
    }

    public static void setAlbumList(ArrayList<Album> albumList) {
        iPlayMusicApplication.albumList = albumList;
    }

    public static void setPlaylists(ArrayList<Playlist> playlists) {
        iPlayMusicApplication.playlists = playlists;
    }

    public static void setEntries(ArrayList<Folder> entries) {
        iPlayMusicApplication.entries = entries;
    }

    public static void selectSong(Song song){
        setSelectedIndex(indexOfSong(song));
    }

//endregion

//region utilities

    public static boolean canShowSong(Context context,Song song){
        return canShow(context,indexOfSong(song),true);
    }

    public static boolean addFolder(Context context,Folder folder,PlaylistAdapter adapter){
        if(getEntries().contains(folder))
            return false;
        else {
            // The store assigns the id before the folder joins entries. The sort then places the
            // folder by Folder's natural order, and the adapter receives that same list.
            folder.id=PlaylistUtils.createPlaylist(context,folder);
            getEntries().add(folder);
            Collections.sort(getEntries());
            if(adapter!=null) {
                adapter.setItems(getEntries());
            }
            return true;
        }
    }
    public static boolean renameFolder(Context context,Folder folder,String newName,PlaylistAdapter adapter){
        // A probe Folder with id -1 and the new name tests for a clash through Folder.equals. On a
        // clash nothing is written and false is returned.
        if(getEntries().contains(new Folder(-1,newName)))
            return false;
        else {
            PlaylistUtils.renamePlaylist(context,folder,newName);
            folder.name=newName;
            Collections.sort(getEntries());
            if(adapter!=null) {
                adapter.setItems(getEntries());
            }
            return true;
        }
    }
    public static boolean canShow(Context context,int queueIndex,boolean showUndo){
        return true;
    }
    public static Folder findEntryById(long id){
        if(id<0)
            return null;
        int index=entries.indexOf(new Folder(id,null));
        if(index>=0)
            return entries.get(index);
        else return null;
    }

//endregion

//region mutators

    public static void enqueueSong(Song song) {
        // Null songs and songs already in the list are ignored, so the store and the listener are
        // touched only when a song is actually added.
        if (song != null&&!queue.contains(song)) {
            queue.add(song);
            // Re-sorts after each insert by String.compareTo on titles, which is case-sensitive:
            // "Zoo" sorts before "apple" because uppercase letters have lower char values.
            Collections.sort(queue, new Comparator<Song>() {
                public int compareByTitle(Song o1, Song o2){
                    return o1.title.compareTo(o2.title);
                }

                public int compare(Song o1, Song o2) {
                    return compareByTitle(o1,o2);
                }
            });
            playlistStore.addFavourite(song);
            if(songListListener!=null)
                songListListener.invoke();
        }
    }

    public static boolean removeFromQueue(Song song) {
        if(song==null)
            return false;
        // The store removal runs even when the song is not in the list. The return value reports
        // only whether the in-memory list changed, and the listener fires either way.
        playlistStore.removeFavourite(song);
        boolean success= queue.remove(song);
        if(songListListener!=null)
            songListListener.invoke();
        return success;
    }

    public static void deletePlaylist(Context context,Folder folder,PlaylistAdapter adapter){
        PlaylistUtils.deletePlaylist(context,folder);
        getEntries().remove(folder);
        if(adapter!=null) {
            adapter.getItems().remove(folder);
            adapter.refresh();
        }
    }
    public static void removeSongFromFolder(Context context,Folder folder,Song song){
        // The index is taken before removal, so observers learn where the song used to be; it is
        // -1 if the song was absent.
        int i=folder.songs.indexOf(song);
        folder.songs.remove(song);
        PlaylistUtils.writeMembers(context,folder);
        notifyObservers(folder,song,i);
    }

    public static void moveInFolder(Context context,Folder folder,int from,int to){
        // Here 'to' indexes the list after removal. Moving from 0 to 2 in [A,B,C,D] gives
        // [B,C,A,D], and observers get A at index 2.
        folder.songs.add(to,folder.songs.remove(from));
        PlaylistUtils.writeMembers(context,folder);
        notifyObservers(folder,folder.songs.get(to),to);
    }

    public static boolean canHandleIntent(Activity activity,Intent intent){
        return true;

    }
    public static void removeFromRemaining(Song song) {
        remainingQueue.remove(song);
        if(remainingQueue.isEmpty()) {
            // Refilling from a fresh copy of originalQueue starts the cycle again once every song
            // has been removed.
            remainingQueue=(ArrayList<Song>) originalQueue.clone();

        }
    }
    public static void pushHistory(Song song){
        // Skips only consecutive repeats, compared by reference: pushing A, A, B, A gives [A, B,
        // A].
        if(history.isEmpty()||history.get(history.size()-1)!=song)
            history.add(song);
    }

//endregion

//region Callbacks


    public static void addObserver(FolderChangeListener observer){
        // Removing first keeps each observer in the list at most once, and moves a re-added
        // observer to the end of the notify order.
        observers.remove(observer);
        observers.add(observer);
    }

    private static void notifyObservers(Folder f,Song s,int i){
        // Iterates over a copy, so an observer may add or remove observers inside its callback
        // without a ConcurrentModificationException.
        for(FolderChangeListener o:new ArrayList<>(observers))
            o.onFolderChanged(f,s,i);
    }

    static void startLoader(final BaseLoaderCallbacks callbacks){
        // Creates the loader directly from the callbacks with id 0 and no arguments. The listener
        // is registered before startLoading, so results reach onCursorLoaded.
        Loader<Cursor> loader = callbacks.onCreateLoader(0, null);
        loader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
            @Override
            public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
                callbacks.onCursorLoaded(loader,data);
            }
        });
        loader.startLoading();
    }


    public static void setShuffle(Context context, boolean shuffle) {
    }

    public static void setSelectedIndex(int index) {
        selectedIndex=index;
    }

    public static void setSongListListener(Callback listener) {
        songListListener=listener;
    }

    public static void setPlaylistListener(IndexCallback listener) {
        playlistListener=listener;
    }

    public static void setPlaybackListener(FinishListener listener) {
        playbackListener=listener;
    }

    public static void setSearchText(String text) {

    }

    public static void setQueueListener(IndexCallback listener) {
        queueListener=listener;
    }

    public static void setSongList(ArrayList<Song> list) {
        songList=list;
    }

    public static void setFolderSongs(Context context, Folder folder, ArrayList<Song> songs, boolean purge) {
        // With purge set, the folder is emptied first, so the call becomes a replacement.
        // Observers then receive a null song and index -1 rather than a single-song change.
        if(purge)
            folder.songs.clear();
        for(Song s:songs)
            MathListUtils.addIfAbsent(s,folder.songs);
        PlaylistUtils.writeMembers(context,folder);
        notifyObservers(folder,null,-1);
    }

    public static void setFavourite(Song song, boolean isFavourite) {
    }

    public static void setSongPlaying(int index, boolean playing) {
        // Stores the index and pushes it to the registered listeners through
        // notifyPlaybackStateChanged.
        currentPosition=index;
        notifyPlaybackStateChanged();
    }

    public static void addSongToFolder(Context context, Folder entry, Song song, boolean atFront) {
        if(!entry.songs.contains(song)) {
            // Songs already in the folder are ignored. Otherwise the song goes to index 0 or to
            // the end, and that index is written and reported to observers.
            int i=atFront?0:entry.songs.size();
            entry.songs.add(i,song);
            PlaylistUtils.writeMembers(context,entry);
            notifyObservers(entry,song,i);
        }
    }

    public static void loadSongs(Context context) {
        // The loading flag makes repeat calls return at once. The artist loader runs first, and
        // its LoadChain then starts albums, then songs, then the later steps.
        if(loading)
            return;
        loading=true;
        ArtistLoaderCallbacks artistLoader=new ArtistLoaderCallbacks(context);
        artistLoader.setFinishListener(new LoadChain(new AlbumLoaderCallbacks(context),new SongLoaderCallbacks(context),new PlaylistLoaderCallbacks(context),context,new GenreLoaderCallbacks(context),new AtomicBoolean()));
        startLoader(artistLoader);
    }

    public static void playSong(Context context, Song song) {
        // If the service is not bound yet, playbackPending makes onServiceConnected start playback
        // once binding completes.
        setSongPlaying(indexOfSong(song),true);
        if(playerService!=null)
            playerService.play();
        else
            playbackPending=true;
    }

    public static void showVisualizerEditor(Activity activity, boolean show) {
        View panel=activity.findViewById(R.id.visualizer_editor);
        ImageView background=(ImageView) activity.findViewById(R.id.visualizer_background);
        VisualizerSurfaceView view=(VisualizerSurfaceView) activity.findViewById(R.id.visualizer_view);
        // Returns early if any of the three views is absent from the activity's layout.
        if(panel==null||background==null||view==null)
            return;
        if(show) {
            // Background type 1 loads an image for the current orientation; any other type paints
            // the solid background colour.
            if(VisualizerBackground.getBackgroundType()==1)
                VisualizerBackground.loadBackground(activity,activity.getResources().getConfiguration().orientation,background,false);
            else
                background.setBackgroundColor(VisualizerBackground.getBackgroundColor());
            panel.setVisibility(View.VISIBLE);
            view.setTouchTarget(background,true);
            view.start();
        } else {
            view.stop();
            panel.setVisibility(View.GONE);
        }
    }

//endregion

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("xxxxxx", MODE_PRIVATE);
        playlistStore = new SongDatabase(this);
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

    }



    public iPlayMusicApplication() {
        // appContext is set in the constructor, so it is available before onCreate runs.
        appContext=this;
    }
}
