/*
 * Callback that receives the file path of an image the user picked.
 */
package iplay.visualplayer.activities;

public interface ImagePickListener {

	void onImagePicked(String path);
}
