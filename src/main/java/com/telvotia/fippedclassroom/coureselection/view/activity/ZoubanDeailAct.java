/*
 * Detail screen for one course cell of a timetable. The Course from the intent, together with the
 * week number, fills a ZoubanBody that serves as the request for the list. The presenter loads
 * that list into this activity through showProgress, showList and showError. A second presenter
 * call fetches a ZoubanHead whose day list and period count fill the two drop-down menus. Picking
 * an entry in either menu writes its id into body and reloads the list.
 */
package com.telvotia.fippedclassroom.coureselection.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.Course;
import com.telvotia.fippedclassroom.coureselection.model.CouserSelectionAPI;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.model.ZoubanBody;
import com.telvotia.fippedclassroom.coureselection.model.ZoubanDetail;
import com.telvotia.fippedclassroom.coureselection.model.ZoubanHead;
import com.telvotia.fippedclassroom.coureselection.presenter.BaseTablePresenter;
import com.telvotia.fippedclassroom.coureselection.view.ZoubanDetailView;
import com.telvotia.fippedclassroom.coureselection.view.ZoubanHeadCourseView;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.coureselection.view.adapter.ZoubanDetailAdapter;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class ZoubanDeailAct extends AbActivity implements ZoubanDetailView {

    public static final String ZOUBAN="zouban";
    public static final String WEEK="currentweek";
    public static final String GRADEID="gradeId";
    /**
     * This is sent to the presenter to fetch the menu head; the intent value replaces the empty
     * default and is null if the extra is absent.
     */
    public String gradeId = "";
    @Bind(R.id.listview)
    public ListView listview;
    @Bind(R.id.days)
    public DropCleanDownMenu days;
    @Bind(R.id.selections)
    public DropCleanDownMenu selections;
    @Bind(R.id.progressLayout)
    public ProgressLayout progressLayout;
    private ZoubanDetailAdapter zoubanAdapter;
    public DropMenuAdapter daysAdapter;
    public   DropMenuAdapter selectionsAdapter;
    private BaseTablePresenter presenter;
    /**
     * Shared request state: wrapBody seeds it, the menu listeners change xIndex and yIndex, and
     * every getDetailInfos call sends its current values.
     */
    private ZoubanBody body = new ZoubanBody();
    private  int  urltype;
    private Context mContext;
    private   static  final    String   TAG="ZoubanDeailAct";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.zouban_act);
        ButterKnife.bind(this);
        mContext=this;
        daysAdapter=new DropMenuAdapter(this);
        selectionsAdapter=new DropMenuAdapter(this);
        presenter = new BaseTablePresenter();
        Intent intent = getIntent();
        Course course = (Course) intent.getSerializableExtra(ZOUBAN);
        urltype=course.type;
        // Defaults to 0 when the extra is missing, and then shows up in the title and the request
        // as week 0.
        int week = intent.getIntExtra(WEEK, 0);
        gradeId = intent.getStringExtra(GRADEID);
        inittitle(course, week);

        if (course != null) {
            wrapBody(course, week);
        }

        zoubanAdapter = new ZoubanDetailAdapter(this);
        listview.setAdapter(zoubanAdapter);
        // The first load uses the position from the intent, before the menus have any entries.
        getDetailInfos();


        // initDaysmenu and initSecitonMenu run after this call and do not depend on its reply,
        // since they take their initial title and selection from body.
        presenter.getDetailHead(gradeId, new ZoubanHeadCourseView() {
            @Override
            public Context getContext() {
                return mContext;
            }

            @Override
            public void showMenuInfo(ZoubanHead mZoubanHead) {
                fillDaysMenu(mZoubanHead);
                fillSelestionsMenu(mZoubanHead);
            }
        });

        initDaysmenu();
        initSecitonMenu();
    }

    private  void    fillSelestionsMenu(ZoubanHead mZoubanHead){
        List<MenuDTO> list=new ArrayList<>();
        // Ids and labels run from 1 to classCount, so for a count of 3 the ids are 1, 2 and 3, and
        // position p holds id p+1. A count of 0 or less gives an empty menu.
        int count=mZoubanHead.classCount;
        for(int i=1;i<count+1;i++){
              MenuDTO  menuDTO=new MenuDTO();
            menuDTO.id=""+i;
            menuDTO.name=""+"第"+i+"节";
            list.add(menuDTO);
        }
        selectionsAdapter.reFreshItem(list);

    }

    private  void  fillDaysMenu(ZoubanHead mZoubanHead){
        // Each day string becomes the entry's id unchanged, so the listener's parseInt needs it to
        // be numeric.
        String [] daysArray=mZoubanHead.classDays;
        List<MenuDTO> list=new ArrayList<>();
        for(String weekday:daysArray){
            MenuDTO   menuDTO=new MenuDTO();
            menuDTO.id=weekday;
            menuDTO.name=""+"星期"+weekday   ;
            list.add(menuDTO);
        }

     daysAdapter.reFreshItem(list);
    }


    public void getDetailInfos() {

      presenter.getZoubanDetial(body, urltype, this);
    }

    private void initSecitonMenu() {
        selections.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = selectionsAdapter.getItem(position);
                // yIndex takes the chosen entry's id, and the list is reloaded at once with the
                // other fields unchanged.
                body.yIndex = Integer.parseInt(item.id);
                menu_title.setText(item.name);
                getDetailInfos();
            }
        });
        selections.bindAdapter(selectionsAdapter);
        // The initial highlight is yIndex - 1, which matches the 1-based ids above: yIndex 4
        // highlights position 3.
        selectionsAdapter.changeSelectPosition(body.yIndex - 1);
        selections.setTv_menu_title(""+"第"+body.yIndex+"节");  //设置默认标题
        selections.build();

    }

    private void  initDaysmenu() {
        days.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                MenuDTO item = daysAdapter.getItem(position);
                body.xIndex = Integer.parseInt(item.id);
                menu_title.setText(item.name);
                getDetailInfos();
            }
        });
        days.bindAdapter(daysAdapter);
        days.setTv_menu_title(""+"星期"+body.xIndex);  //设置默认标题
        // This is likewise xIndex - 1, which lines up only if the day list starts at 1 and runs in
        // order.
        daysAdapter.changeSelectPosition(body.xIndex - 1);
        days.build();
    }

    private void wrapBody(Course course, int week) {
        body.yIndex = course.yIndex;
        body.xIndex = course.xIndex;
        body.classId = course.courseId;
        body.term = CouserSelectionAPI.TREM;
        // The type sent in the body is always 1, separate from urltype, which the presenter gets
        // as its own argument.
        body.type = 1;
        body.week = week;
    }

    private void inittitle(Course course, int week) {
        AbTitleBar abtitileBar = this.getTitleBar();
        abtitileBar.setTitleText(course.className + "第" + week + "周");
        abtitileBar.setTitleBarBackground(R.drawable.top_bg);
        abtitileBar.setLogo(R.drawable.button_selector_back);
        abtitileBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

    }

    @Override
    public void showList(List<ZoubanDetail> zoubanDetails) {
        // Content is shown first, then replaced by the empty message when the list has no entries;
        // a null list skips that check.
        progressLayout.showContent();
        zoubanAdapter.reFreshItem(zoubanDetails);
        if (zoubanDetails != null&&zoubanDetails.size()==0) {
            progressLayout.showEmpty("本班信息为空");
        }

    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        // The retry button reruns the request with whatever body holds now, including any menu
        // choices.
        progressLayout.showError(error, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               getDetailInfos();
            }
        });
    }
}
