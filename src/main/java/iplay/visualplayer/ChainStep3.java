package iplay.visualplayer;

import iplay.visualplayer.callback.FinishListener;
import iplay.visualplayer.loader.PlaylistMembersLoaderCallbacks;

/**
 * Starts one member loader per folder at once, without waiting, then loads genres.
 */
class ChainStep3 implements FinishListener {
    final ChainStep2 outer;

    ChainStep3(ChainStep2 outer) {
        this.outer = outer;
    }

    public void onFinished(){
        // Needs entries set beforehand; a null list would throw here.
        for (int i=0;i<iPlayMusicApplication.entries.size();i++){
            PlaylistMembersLoaderCallbacks callback=new PlaylistMembersLoaderCallbacks(outer.outer.outer.context,iPlayMusicApplication.entries.get(i).id);
            iPlayMusicApplication.startLoader(callback);
        }
        FinishListener dataListener=new ChainStep4(this);
        outer.outer.outer.dataHelper.setFinishListener(dataListener);
        iPlayMusicApplication.startLoader(outer.outer.outer.dataHelper);

    }
}
