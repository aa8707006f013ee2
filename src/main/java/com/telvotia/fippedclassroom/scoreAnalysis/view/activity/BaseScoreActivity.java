/*
 * Hosts a segmented control above a container and shows one fragment per segment, switching with
 * hide and show so each fragment keeps its state. Subclasses supply the titles in setUpNavigation
 * and fill the shared fragments list in setUpFragements. A fragment's list index is its segment
 * index and also forms its tag "segment" + index. The selected index survives recreation through
 * the saved-state bundle under "index".
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.SegmentControl;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseScoreActivity extends AbActivity {

    private static final String TAG = "BaseSegmentActivity";
    @Bind(R.id.segment_control)
    public SegmentControl segment_control;

    @Bind(R.id.container)
    public FrameLayout container;

    /**
     * This is the position in fragments of the segment now shown. It starts at 0, which matches
     * the fragment that onCreate adds first.
     */
    private int currentFragment;
    /**
     * After recreation this stays null until the first segment click rebuilds it.
     */
    public List<Fragment> fragments;



    abstract void setUpNavigation(SegmentControl segment_control);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.score_studentmainactivity);
        ButterKnife.bind(this);
        setUpNavigation(segment_control);
        setControlLisenter();
        // This is skipped on recreation because the fragment manager restores the fragments it had
        // already added, so they are not added a second time.
        if (savedInstanceState == null) {
            fragments = new ArrayList<>();
            setUpFragements();
            if(fragments.size() > 0) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragments.get(0), "segment" + 0)
                        .show(fragments.get(0))
                        .commit();
            }
        }

    }

    abstract void setUpFragements();

    private void setControlLisenter() {
        segment_control.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // After recreation, fragments is rebuilt in segment order, and each entry the
                // fragment manager restored under its segment tag takes the place of the new one.
                if (fragments == null) {
                    fragments = new ArrayList<>();
                    setUpFragements();
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment restored = getSupportFragmentManager().findFragmentByTag("segment" + i);
                        if (restored != null) {
                            fragments.set(i, restored);
                        }
                    }
                }
                // For example, going from segment 0 to 1 hides fragment 0, adds fragment 1 once
                // under tag "segment1" and shows it. A later click back only hides and shows.
                // Clicking the segment already shown changes nothing.
                if (currentFragment != index) {
                    FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                    trx.hide(fragments.get(currentFragment));
                    if (!fragments.get(index).isAdded()) {
                        trx.add(R.id.container, fragments.get(index), "segment" + index);
                    }
                    trx.show(fragments.get(index)).commit();
                }
                currentFragment = index;
            }
        });
    }



    @OnClick(R.id.iv_back)
    public void OnclickFinish() {
        finish();
    }



    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This reads back the index that onSaveInstanceState stored. getInt gives 0 if the key is
        // absent.
        currentFragment = savedInstanceState.getInt("index");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", currentFragment);
    }
}
