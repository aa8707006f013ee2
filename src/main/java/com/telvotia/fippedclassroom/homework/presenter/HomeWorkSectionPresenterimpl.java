/*
 * Loads the homework home list of class or subject sections and hands it to a HomeWorkView. Each
 * onResume calls getHomeWorkSection, which picks the teacher or student endpoint by the user's
 * role, attaches the stored cookie and POSTs. The response is parsed by the matching method, whose
 * reminder counts are summed and saved through DbspUtils before the rows are rendered. setView
 * must be called before onResume, since the request reads the view's context.
 */
package com.telvotia.fippedclassroom.homework.presenter;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.ClassEntityPojo;
import com.telvotia.fippedclassroom.homework.model.ClassEntitySection;
import com.telvotia.fippedclassroom.homework.model.SectionWrap;
import com.telvotia.fippedclassroom.homework.model.StudentSection;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.view.HomeWorkView;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.DbspUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 类描述：作业模块网络请求类 主页
 */
public class HomeWorkSectionPresenterimpl  implements IPresenter{
    private static final String TAG = "HomeWorkSectionPresenterimpl";
    /**
     * Null until setView is called; getHomeWorkSection reads its context and every callback uses
     * it.
     */
    private HomeWorkView view;


    public HomeWorkSectionPresenterimpl() {
    }

    public void setView(HomeWorkView view) {
        this.view = view;
    }


    @Override
    public void onPause() {
    }


    @Override
    public void onResume() {
        getHomeWorkSection();
    }

    @Override
    public void onDestroy() {
    }

    public void getHomeWorkSection(){
        String url ;
        // The same role test is repeated in onSuccess, so the URL and the parser chosen agree as
        // long as the role is unchanged between request and reply.
        if(UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){//家长和学生
            url = Constant.SERVER_ADDRESS+HomeWorkAPI.homework_sstudentSection;
        }else{//老师
            url = Constant.SERVER_ADDRESS+HomeWorkAPI.homework_teaSection;
        }
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(view.getContext()).getString("cookie");
        // Without a stored cookie the request goes out with no Cookie header.
        if (cookie != null){
            params.putHeader("Cookie",cookie);
        }

        final String finalUrl = url;
        AbHttpUtil.getInstance(view.getContext()).post(finalUrl,params,new AbStringHttpResponseListener(){
            @Override
            public void onSuccess(int statusCode, String content) {
                try{
                    List<ClassEntitySection>  sections = new ArrayList<>();
                    if(!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){//老师
                        parseJsonTeacher(content, sections);
                    }else{//学生家长
                        parseJsonStudent(content, sections);
                    }
                    view.renderSection(sections);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(content);
            }

            @Override
            public void onFinish() {
                view.hiddenProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showProgress();
            }
        });
    }

    /** 解析列表 超级管理员 ，老师*/
    private void parseJsonTeacher(String content,List<ClassEntitySection>  sections){
        ClassEntityPojo classEntityPojo = JSON.parseObject(content,ClassEntityPojo.class);
        Collection<ClassEntitySection> values;
        // A null parse result skips both adding rows and updating the stored count.
        if(classEntityPojo!=null){
            values = classEntityPojo.classSubjectList;
            int count = 0 ;
            for (ClassEntitySection c :values
                ) {
                // Example: reminders 2, 0 and 3 give a count of 5, which updateCount stores under
                // DBSPHOMEWORK.
                count += c.reminder;
                sections.add(c);
            }
            DbspUtils.updateCount(DbspUtils.DBSPHOMEWORK,count);
        }
    }

    /** 解析列表 学生 */
    private void parseJsonStudent(String content,List<ClassEntitySection>  sections){
        StudentSection studentSection = JSON.parseObject(content,StudentSection.class);
        if(studentSection!=null){
            // Student rows come from SectionWrap, so their classType is set there rather than by
            // the server.
            List<ClassEntitySection> sections1 =  new SectionWrap(studentSection).wrapStudentSection();
            int count = 0 ;
            for (ClassEntitySection c :sections1
                    ) {
                count += c.reminder;
                sections.add(c);
            }
            // This is called even when every reminder is 0, so the stored count is overwritten
            // with 0.
            DbspUtils.updateCount(DbspUtils.DBSPHOMEWORK,count);
        }
    }


}
