/*
 * Provides a search bar that slides in and out over a parent ViewGroup, which inflateSearchSing
 * stores through setTag. showSearch adds the bar to that parent, reports the open state and plays
 * the show animation; hideSearch plays the hide animation and leaves the rest to its animation
 * listener. onFinishInflate loads both animations and wires the back icon, the delete button and a
 * text watcher, each given this view. The callbacks must be set through the setters before the bar
 * is shown or hidden.
 */
package com.belmera.volumebooster.musicequalizer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmera.volumebooster.musicequalizer.R;

public class ViewSearchSing extends RelativeLayout {
    /**
     * Package-private, like the other listeners and searchEditText, so the helper listener classes
     * that receive this view can reach them.
     */
    EmptyListener onCancelListener;
    OnSearchTextChangeListener onTextChangeListener;
    BooleanListener openCloseListener;
    private TextView backIcon;
    Context context;
    private ViewGroup parentGroup;
    private Animation hideAnimation;
    private Animation showAnimation;
    private ImageView deleteTextButton;
    EditText searchEditText;

    public ViewSearchSing(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static ViewSearchSing inflateSearchSing(Context context, ViewGroup parent) {
        ViewSearchSing viewSearchSing = (ViewSearchSing) LayoutInflater.from(context).inflate(R.layout.view_search_sing, null);
        viewSearchSing.setTag(parent);
        return viewSearchSing;
    }

    public void attachToParent() {
        // Skipped when the bar is already attached, since ViewGroup.addView throws for a view that
        // has a parent, and also when no parent was tagged.
        if (getParent() == null && this.parentGroup != null) {
            this.parentGroup.addView(this);
        }
    }

    public void detachFromParent() {
        if (this.parentGroup != null) {
            this.parentGroup.removeView(this);
        }
    }

    public void showSearch() {
        // Attaching first means the animation runs on a view that is in the hierarchy.
        // openCloseListener must already be set, or this call throws a NullPointerException.
        attachToParent();
        this.openCloseListener.onChanged(true);
        this.showAnimation.setAnimationListener(new ShowSearchAnimationListener(this));
        startAnimation(this.showAnimation);
    }

    public void hideSearch() {
        // Only starts the animation. The listener set here follows up when it ends, by detaching
        // the view and telling the cancel and open/close listeners.
        this.hideAnimation.setAnimationListener(new HideSearchAnimationListener(this));
        startAnimation(this.hideAnimation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.searchEditText = (EditText) findViewById(R.id.edt_view_search_sing__text_search);
        this.backIcon = (TextView) findViewById(R.id.tv_view_search_sing__icon_back);
        this.hideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_translate_x_gone);
        this.showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_translate_x_visiable);
        this.deleteTextButton = (ImageView) findViewById(R.id.img_view_search_sing__delete_text);
        this.backIcon.setOnClickListener(new SearchClearClickListener(this));
        setOnClickListener(new SearchNoOpClickListener(this));
        this.deleteTextButton.setOnClickListener(new SearchTextClearClickListener(this));
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void setOnClickCancelInViewSearch(EmptyListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnTextChangeListener(OnSearchTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setOpenCloseSearchView(BooleanListener openCloseListener) {
        this.openCloseListener = openCloseListener;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Only a ViewGroup tag becomes parentGroup; any other tag leaves the stored parent as it
        // was.
        if (tag instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) tag;
        }
    }
}
