/*
 * Displays the full text of a raw resource, chosen by the resource id in the intent, under the
 * title the intent carries.
 */
package iplay.visualplayer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the text of a raw resource under the given title.
 */
public class DocViewActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_view);
		setTitle(getIntent().getStringExtra("iplay.visualplayer.KEY_TITLE"));
		((TextView) findViewById(R.id.doc_text)).setText(readRaw(getIntent().getIntExtra("iplay.visualplayer.KEY_RESOURCE_ID", 0)));
	}

	/**
	 * Reads the whole resource into memory in 4096-byte chunks and decodes it as UTF-8; any
	 * IOException gives an empty string, so the screen shows nothing rather than crashing.
	 */
	private String readRaw(int resId) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = getResources().openRawResource(resId)) {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
