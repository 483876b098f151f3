/*
 * Builds the settings screen from R.layout.fragment_settings and binds three controls: a button
 * that opens the visualizer editor, a visualizer-mode switch and a rewind-first switch. Both
 * switches take their initial state from iPlayMusicApplication.preferences when the view is
 * created and write back on each toggle. The mode switch also asks
 * iPlayMusicApplication.playerService to apply the change, and it rolls the change back when that
 * fails.
 */
package iplay.visualplayer.info;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.iPlayMusicApplication;

public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        final Activity act = getActivity();

        View vizEditButton = view.findViewById(R.id.settings_visualizer_editor);
        vizEditButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iPlayMusicApplication.showVisualizerEditor(act, true);
            }

        });

        final SwitchCompat visualizerSwitch = (SwitchCompat) view.findViewById(R.id.settings_visualizer_mode);
        // Mode 0 shows as checked, so the stored default of 1 leaves the switch off on first run.
        visualizerSwitch.setChecked(iPlayMusicApplication.preferences.getInt("iplay.visualplayer.KEY_VISUALIZER_MODE", 1) == 0);
        visualizerSwitch.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // With no player service the toggle saves nothing, though the switch keeps its new
                // position.
                if (iPlayMusicApplication.playerService == null) return;

                int save = isChecked ? 0 : 1;
                // The new mode is stored before applyVisualizerMode runs, so a false result must
                // undo this write below.
                iPlayMusicApplication.preferences.edit().putInt("iplay.visualplayer.KEY_VISUALIZER_MODE", save).apply();
                if (!iPlayMusicApplication.playerService.applyVisualizerMode()) {
                    iPlayMusicApplication.preferences.edit().putInt("iplay.visualplayer.KEY_VISUALIZER_MODE", 1).apply();
                    // When the switch was on, setChecked(false) re-enters this listener with
                    // isChecked false, which stores 1 and calls applyVisualizerMode again.
                    visualizerSwitch.setChecked(false);
                    iPlayMusicApplication.playerService.resetVisualizer();
                    Toast.makeText(act, "It looks like your device doesn't support this feature. Sorry for the inconvenience!", Toast.LENGTH_LONG).show();
                }
            }
        });

        final SwitchCompat rewindSwitch = (SwitchCompat) view.findViewById(R.id.settings_rewind_first);
        // Defaults to true when the key was never written; each toggle overwrites it directly.
        rewindSwitch.setChecked(iPlayMusicApplication.preferences.getBoolean("iplay.visualplayer.KEY_REWIND_FIRST", true));
        rewindSwitch.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                iPlayMusicApplication.preferences.edit().putBoolean("iplay.visualplayer.KEY_REWIND_FIRST", isChecked).apply();
            }
        });

        return view;
    }

}
