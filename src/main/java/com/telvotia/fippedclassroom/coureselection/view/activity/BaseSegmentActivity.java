/*
 * Base screen for a tabbed page, where a SegmentControl on top switches which fragment is shown in
 * one FrameLayout container. onCreate binds the views, lets the subclass set the tab titles and
 * installs the click handler. On a fresh start it also has the subclass fill fragments and shows
 * the first one. Fragments are tagged with their tab index as a string; each is added to the
 * container when first selected and after that is only hidden or shown. The selected index lives
 * in currentFragment and is carried across a restore through the saved state.
 */
package com.telvotia.fippedclassroom.coureselection.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.SegmentControl;

import java.util.ArrayList;
import java.util.List;

public abstract  class   BaseSegmentActivity  extends AbActivity {

    private  static final  String  TAG="BaseSegmentActivity";

    @Bind(R.id.iv_myclassview)
    public  ImageView   ivMyclassview;
    @Bind(R.id.segment_control)
    public SegmentControl segment_control;
    @Bind(R.id.tv_select)
    TextView tvSelect;
    @Bind(R.id.container)
    public  FrameLayout  container;
    public   List<Fragment> fragments;

    @OnClick(R.id.iv_back)
    public void OnclickFinish() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.courseselection_main);
        // Binding must come before setUpNavigation and the listener setup, since both of them, and
        // StudentMainAct's override, use the bound fields.
        ButterKnife.bind(this);
        setUpNavigation(segment_control);
        setControlLisenter();
        // After a restore, fragments stays null here, and the click handler rebuilds it on the
        // first tab click.
        if(savedInstanceState ==null){
            fragments=new ArrayList<Fragment>();
            setUpFragements();
            if(fragments.size()>0){

                getSupportFragmentManager().beginTransaction().add(R.id.container,fragments.get(0),String.valueOf(0)).show(fragments.get(0)).commit();

            }

        }

    }

    private  void  setControlLisenter(){
        segment_control.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                if(fragments==null){
                    // After a restore the list is built again in tab order, and the fragments the
                    // manager re-attached are found by their tab tag.
                    fragments=new ArrayList<Fragment>();
                    setUpFragements();
                    for(int i=0;i<fragments.size();i++){
                        Fragment restored=getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                        if(restored!=null){
                            fragments.set(i,restored);
                        }
                    }
                }

                // Tabs after the first are added only when first picked, and from then on are only
                // hidden and shown.
                if(currentFragment!=index){
                    FragmentTransaction trx= getSupportFragmentManager().beginTransaction();
                    trx.hide(fragments.get(currentFragment));
                    if(!fragments.get(index).isAdded()){
                        trx.add(R.id.container, fragments.get(index), String.valueOf(index)) ;
                    }

                    trx.show(fragments.get(index)).commit();

                }
                currentFragment = index;

            }
        });

    }


    private    int  currentFragment ;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the tab that was showing before the restore is the one
        // hidden on the next click.
        currentFragment = savedInstanceState.getInt("index");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index",currentFragment);//save the current chosen item.
    }




    public   abstract   void    setUpNavigation(SegmentControl segmentControl);

    public   abstract   void   setUpFragements();


}
