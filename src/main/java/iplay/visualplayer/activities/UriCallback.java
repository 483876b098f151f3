/*
 * Callback that receives the content Uri the user selected.
 */
package iplay.visualplayer.activities;

import android.net.Uri;

public interface UriCallback {

	void onUriSelected(Uri uri);
}
