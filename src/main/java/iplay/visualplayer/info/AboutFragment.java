/*
 * Builds the about screen. onCreateView inflates the layout, fills in the current year and the app
 * version, and makes the link text in several views clickable. It also wires three buttons. The
 * news button appears only when NewsDialogs reports a dialog for the application's selected index,
 * and a tap reopens that dialog. The share button sends a plain-text message through a chooser,
 * and the licence button opens the licence document in DocViewActivity. newInstance is the factory
 * and supplies an empty argument bundle.
 */
package iplay.visualplayer.info;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

import iplay.visualplayer.activities.DocViewActivity;
import iplay.visualplayer.dialogs.NewsDialogs;
import iplay.visualplayer.iPlayMusicApplication;

import java.util.Calendar;

/**
 * Fragment for displaying about information.
 */
public class AboutFragment extends Fragment {

    /**
     * Build the fragment.
     *
     * @return Built fragment.
     */
    public static AboutFragment newInstance() {
        // An empty arguments bundle is attached so getArguments() returns a bundle rather than
        // null for this fragment.
        AboutFragment fragment = new AboutFragment();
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
        View fragmentView = inflater.inflate(R.layout.fragment_about, container, false);

        TextView copyright = fragmentView.findViewById(R.id.about_copyright);
        // The year is read from the device calendar each time the view is inflated.
        copyright.setText("© " + Calendar.getInstance().get(Calendar.YEAR));

        TextView version = fragmentView.findViewById(R.id.about_version);
        version.setText("Version " + iPlayMusicApplication.appVersion);

        Button github = fragmentView.findViewById(R.id.about_github);
        // LinkMovementMethod lets link spans in the layout's text respond to taps; the views below
        // get the same treatment.
        github.setMovementMethod(LinkMovementMethod.getInstance());

        Button playstore = fragmentView.findViewById(R.id.about_store);
        playstore.setMovementMethod(LinkMovementMethod.getInstance());

        TextView licence = fragmentView.findViewById(R.id.about_licence);
        licence.setMovementMethod(LinkMovementMethod.getInstance());

        TextView lastFm = fragmentView.findViewById(R.id.about_lastfm);
        lastFm.setMovementMethod(LinkMovementMethod.getInstance());

        TextView jtransform = fragmentView.findViewById(R.id.about_jtransforms);
        jtransform.setMovementMethod(LinkMovementMethod.getInstance());

        // Decides on each inflation whether the news button is shown, using the application-wide
        // selectedIndex at that moment.
        if(NewsDialogs.getInstance(getActivity()).
                hasDialog(iPlayMusicApplication.selectedIndex)) {

            Button dialog = fragmentView.findViewById(R.id.about_news);
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads selectedIndex again at tap time, which may differ from the value
                    // checked when the view was built.
                    NewsDialogs.getInstance(getActivity()).
                            showIfNeeded(iPlayMusicApplication.selectedIndex, true);
                }
            });
        } else {
            fragmentView.findViewById(R.id.about_news).setVisibility(View.GONE);
        }

        Button share = fragmentView.findViewById(R.id.about_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                // A plain-text ACTION_SEND wrapped in a chooser lets the user pick which app
                // shares the message.
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "AudioVision Music Player");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Using AudioVision Music Player to visualize music! Try it too: https://play.google.com/store/apps/details?id=com.example.audiovision !");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        Button licence2 = fragmentView.findViewById(R.id.about_licence_document);
        licence2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent to DocViewActivity; the extras carry the raw licence resource id
                // and a display title under these key strings.
                Intent intent = new Intent(getActivity(), DocViewActivity.class);
                intent.putExtra("iplay.visualplayer.KEY_RESOURCE_ID", R.raw.apache_licence);
                intent.putExtra("iplay.visualplayer.KEY_TITLE", "Apache Licence v2");
                startActivity(intent);
            }
        });

        return fragmentView;
    }
}
