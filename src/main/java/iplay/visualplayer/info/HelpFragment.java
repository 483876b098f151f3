package iplay.visualplayer.info;

import android.app.Fragment;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belmera.volumebooster.musicequalizer.R;

/**
 * Fragment for displaying help.
 */
public class HelpFragment extends Fragment {

    /**
     * Build the fragment.
     *
     * @return Built fragment.
     */
    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();
        // An empty bundle keeps getArguments from being null.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    /**
     * Setup the fragment.
     *
     * @param savedInstanceState Saved bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflate the fragment view.
     *
     * @param inflater LayoutInflater.
     * @param container ViewGroup.
     * @param savedInstanceState Saved instance.
     * @return Fragment view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_help, container, false);

        Button licence = fragmentView.findViewById(
                R.id.help_licence);
        // Makes the links in the licence text clickable.
        licence.setMovementMethod(LinkMovementMethod.getInstance());

        return fragmentView;
    }
}
