/*
 * Shared base for the MediaStore loaders. onLoadFinished hands the cursor to onCursorLoaded, which
 * subclasses override to build their model lists; they then call super so the optional
 * FinishListener runs. The list helpers delegate to MathListUtils.
 */
package iplay.visualplayer.loader;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;

import iplay.visualplayer.callback.FinishListener;
import iplay.visualplayer.util.MathListUtils;

import java.util.ArrayList;

public abstract class BaseLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Set by each subclass constructor and used by onCreateLoader to build the CursorLoader.
     */
    protected Context context;

    private FinishListener finishListener;

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    protected <T> T findExisting(T object, ArrayList<T> list) {
        return MathListUtils.findExisting(object, list);
    }

    protected <T> T addIfAbsent(T object, ArrayList<T> list) {
        return MathListUtils.addIfAbsent(object, list);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        if (finishListener != null) finishListener.onFinished();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The loaded data is the Cursor.
        onCursorLoaded(loader, data);
    }

}
