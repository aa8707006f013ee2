/*
 * Builds the home page module tiles for the current user, each a UserCenterEntity with a flag, a
 * drawable, a type code and a label. FetchData returns twelve core tiles plus extras chosen by the
 * role from UserInfoDetail.getOwnRole(). fetchMuduleData instead reads the comma-separated tags
 * from UserInfoDetail.getModuleTags() and adds one tile per recognised tag, several of them gated
 * by role. It then inserts the community and chat tiles near the middle. Both methods build new
 * entities and a new LinkedList on every call, so a caller may change the result without affecting
 * later calls.
 */
package com.telvotia.fippedclassroom.model;

import android.text.TextUtils;
import android.util.Log;

import com.telvotia.fippedclassroom.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页版块列表数据
 */
public class HomePageDataSet {

    private static final String TAG="HomePageDataSet";
    private static final String SCHOOL_ID="55934c14f6f28b7261c19c69";
    /**
     * Type codes stored with setType on the tiles built below. They are not contiguous, so a new
     * code has to be checked against every value here, including 27, 29 to 32, 98 and 100 to 102.
     */
    public static final int WEIBO_SCHOOL=0;
    public static final int WEIBO_HOME=1;
    public static final int FRIEND=2;
    public static final int NOTIFY=3;
    public static final int VIDEO=5;
    public static final int QUESTION_PAGE=6;
    public static final int VOTE=7;
    public static final int CONTACT=8;//私信/群聊

    public static final int NEW_NOTIFY=102;
    public static final int NEW_EXTENDCLASS=101;
    public static final int AWARD_BADGE=27;
    public static final int MY_BADGE=29;
    public static final int PROCESS_EVALUATE=30;
    /**
     * LEAVE_H5 and REPAIR_MANAGER tiles carry the same labels as the LEAVE and REPAIR tiles, and
     * LEAVE_H5 also uses the same drawable as LEAVE, so only the type code tells them apart.
     */
    public static final int LEAVE_H5=31;
    public static final int REPAIR_MANAGER=32;
    public static final int TEACERCOUSER=100;
    public static final int SCHOOL_SAFETY=9;
    public static final int DOC_FLOW=10;//公文流转 点击
    public static final int SCORE_ANALYSIS =11;//成绩分析
    public static final int EXTAND_LESSON=12;//拓展课
    public static final int COURSE_SELECT=13;//走班选课
    public static final int EBUSINESS=14;//教育社区
    public static final int COMPETION=15;//综合评比
    public static final int LEAVE=16;//教师请假
    public static final int REPAIR=17;//报修管理
    public static final int SALARY=19;//工资管理
    public static final int HOME_WORK=98;//作业

    /**获取全部模块
     */
  public static List<UserCenterEntity> FetchData()
  {
      // All tiles are created before any role is checked, and only the order of the add calls sets
      // the display order of the result.
      Log.d(TAG, "FetchData: ");
      // A new list on each call, so no tiles carry over between calls.
      List<UserCenterEntity> setDatas=new LinkedList<>();

      UserCenterEntity work=new UserCenterEntity();
      work.setFlag(false);
      work.setImage(R.drawable.work_indexpage);
      work.setType(HOME_WORK);
      work.setTxt("作业");

      UserCenterEntity notify=new UserCenterEntity();
      notify.setFlag(false);
      notify.setImage(R.drawable.notify_indexpage);
      notify.setType(NOTIFY);
      notify.setTxt("通知");

      UserCenterEntity weiboSchool=new UserCenterEntity();
      weiboSchool.setFlag(false);
      weiboSchool.setImage(R.drawable.weibo_school);
      weiboSchool.setType(WEIBO_SCHOOL);
      weiboSchool.setTxt("微校园");

      UserCenterEntity weiboHome=new UserCenterEntity();
      weiboHome.setFlag(false);
      weiboHome.setImage(R.drawable.weibo_home);
      weiboHome.setType(WEIBO_HOME);
      weiboHome.setTxt("微家园");

      UserCenterEntity letter=new UserCenterEntity();
      letter.setFlag(false);
      letter.setImage(R.drawable.chat_indexpage);
      letter.setType(CONTACT);
      letter.setTxt("私信/群聊");

      UserCenterEntity friend=new UserCenterEntity();
      friend.setFlag(false);
      friend.setImage(R.drawable.friend);
      friend.setType(FRIEND);
      friend.setTxt("好友圈");


      UserCenterEntity video=new UserCenterEntity();
      video.setFlag(false);
      video.setImage(R.drawable.video);
      video.setType(VIDEO);
      video.setTxt("微课");


      UserCenterEntity questionPage=new UserCenterEntity();
      questionPage.setFlag(false);
      questionPage.setImage(R.drawable.question_indexpage);
      questionPage.setType(QUESTION_PAGE);
      questionPage.setTxt("调查问卷");

      UserCenterEntity vote=new UserCenterEntity();
      vote.setFlag(false);
      vote.setImage(R.drawable.vote_indexpage);
      vote.setType(VOTE);
      vote.setTxt("投票选举");

      UserCenterEntity schoolSafety=new UserCenterEntity();
      schoolSafety.setFlag(false);
      schoolSafety.setImage(R.drawable.schoolsafety_indexpage);
      schoolSafety.setType(SCHOOL_SAFETY);
      schoolSafety.setTxt("校园安全");

      UserCenterEntity docflow=new UserCenterEntity();
      docflow.setFlag(false);
      docflow.setImage(R.drawable.docflow_indexpage);
      docflow.setType(DOC_FLOW);
      docflow.setTxt("公文流转");

      UserCenterEntity salary=new UserCenterEntity();
      salary.setFlag(false);
      salary.setImage(R.drawable.salary_indexpage);
      salary.setType(SALARY);
      salary.setTxt("工资管理");


        UserCenterEntity scoreAnalysis=new UserCenterEntity();
      scoreAnalysis.setFlag(false);
      scoreAnalysis.setImage(R.drawable.contact_indexpage);//score_analysis
      scoreAnalysis.setType(SCORE_ANALYSIS);
      scoreAnalysis.setTxt("成绩分析");

      UserCenterEntity extendLession=new UserCenterEntity();
      extendLession.setFlag(false);
      extendLession.setImage(R.drawable.extendclass_indexpage);
      extendLession.setType(EXTAND_LESSON);
      extendLession.setTxt("拓展课");

      UserCenterEntity courseSelect=new UserCenterEntity();
      courseSelect.setFlag(false);
      courseSelect.setImage(R.drawable.zouban_index);
      courseSelect.setType(COURSE_SELECT);
      courseSelect.setTxt("走班选课");

      UserCenterEntity ebusiness=new UserCenterEntity();
      ebusiness.setFlag(false);
      ebusiness.setImage(R.drawable.mall_index);
      ebusiness.setType(EBUSINESS);
      ebusiness.setTxt("教育社区");
      // The community tile is the only one in this method given an unread count; fetchMuduleData
      // builds its counterpart with the flag set to true and a count of 100000.
      ebusiness.setUnreadedCount(10000);

      UserCenterEntity competion=new UserCenterEntity();
      competion.setFlag(false);
      competion.setImage(R.drawable.pingbi_index);
      competion.setType(COMPETION);
      competion.setTxt("综合评比");

      UserCenterEntity leave=new UserCenterEntity();
      leave.setFlag(false);
      leave.setImage(R.drawable.leave_index);
      leave.setType(LEAVE);
      leave.setTxt("教师请假");

      UserCenterEntity repair=new UserCenterEntity();
      repair.setFlag(false);
      repair.setImage(R.drawable.repair_index);
      repair.setType(REPAIR);
      repair.setTxt("报修管理");

      UserCenterEntity teachercouser=new UserCenterEntity();
      teachercouser.setFlag(false);
      teachercouser.setImage(R.drawable.teachercouser);
      teachercouser.setType(TEACERCOUSER);
      teachercouser.setTxt("教师课表");


      // These twelve are added for every role, in this order, and every role-gated tile is
      // appended after ebusiness.
      setDatas.add(weiboSchool);
      setDatas.add(weiboHome);
      setDatas.add(friend);
      setDatas.add(notify);
      setDatas.add(work);
      setDatas.add(video);
      setDatas.add(questionPage);
      setDatas.add(vote);
      setDatas.add(letter);
      setDatas.add(extendLession);
      setDatas.add(courseSelect);
      setDatas.add(ebusiness);


      //学生、家长、教师或教育局
      if(UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())||UserRole.isTeacher(UserInfoDetail.getOwnRole())||UserRole.isEducation(UserInfoDetail.getOwnRole()))
      {
          // The role is read again from UserInfoDetail for each test. Example: for a role where
          // isTeacher is true and isStudentOrParent is false, the list grows to 18 with
          // scoreAnalysis, leave, repair, docflow, salary and teachercouser in that order, and
          // competion goes after scoreAnalysis if isHeadmaster or isManager also holds.
          setDatas.add(scoreAnalysis);
      }
      //园长校长
      if(UserRole.isHeadmaster(UserInfoDetail.getOwnRole())||UserRole.isManager(UserInfoDetail.getOwnRole()))
      {
          // Here the comprehensive evaluation tile is limited to headmaster or manager roles;
          // fetchMuduleData also admits teachers for tag 9-3, so the two methods can give the same
          // role different tiles.
          setDatas.add(competion);
      }
      //班主任或者教师
      if(UserRole.isMaster(UserInfoDetail.getOwnRole())||UserRole.isTeacher(UserInfoDetail.getOwnRole()))
      {
          setDatas.add(leave);
          setDatas.add(repair);
      }
      //如果不是家长或者是学生
      if(!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole()))
      {
          setDatas.add(docflow);
          setDatas.add(salary);
      }
      // Same test as the block above, so for roles that are neither student nor parent the teacher
      // timetable tile always comes last, after salary.
      if(!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole()))
      {

          setDatas.add(teachercouser);
      }
      return setDatas;
  }

    /**
     * 根据模块标识符申请模块的功能
     */
    public static List<UserCenterEntity> fetchMuduleData()
    {
        // Unlike FetchData, the tiles that appear here depend on the module tags stored in
        // UserInfoDetail; every tile is built up front, and the loop only chooses which ones to
        // add and where.
        Log.d(TAG, "fetchMuduleData: ");
        List<UserCenterEntity> setDatas=new LinkedList<>();

        UserCenterEntity work=new UserCenterEntity();
        work.setFlag(false);
        work.setImage(R.drawable.work_indexpage);
        work.setType(HOME_WORK);
        work.setTxt("作业");

     UserCenterEntity notify=new UserCenterEntity();
        notify.setFlag(false);
         notify.setImage(R.drawable.notify_indexpage);
        notify.setType(NOTIFY);
        notify.setTxt("通知");

        UserCenterEntity teachercouser=new UserCenterEntity();
        teachercouser.setFlag(false);
        teachercouser.setImage(R.drawable.teachercouser);
        teachercouser.setType(TEACERCOUSER);
        teachercouser.setTxt("教师课表");

        UserCenterEntity weiboSchool=new UserCenterEntity();
        weiboSchool.setFlag(false);
        weiboSchool.setImage(R.drawable.weibo_school);
        weiboSchool.setType(WEIBO_SCHOOL);
        weiboSchool.setTxt("微校园");

        UserCenterEntity weiboHome=new UserCenterEntity();
        weiboHome.setFlag(false);
        weiboHome.setImage(R.drawable.weibo_home);
        weiboHome.setType(WEIBO_HOME);
        weiboHome.setTxt("微家园");

        UserCenterEntity letter=new UserCenterEntity();
        letter.setFlag(false);
        letter.setImage(R.drawable.chat_indexpage);
        letter.setType(CONTACT);
        letter.setTxt("私信/群聊");

        UserCenterEntity friend=new UserCenterEntity();
        friend.setFlag(false);
        friend.setImage(R.drawable.friend);
        friend.setType(FRIEND);
        friend.setTxt("好友圈");


        UserCenterEntity video=new UserCenterEntity();
        video.setFlag(false);
        video.setImage(R.drawable.video);
        video.setType(VIDEO);
        video.setTxt("微课");


        UserCenterEntity questionPage=new UserCenterEntity();
        questionPage.setFlag(false);
        questionPage.setImage(R.drawable.question_indexpage);
        questionPage.setType(QUESTION_PAGE);
        questionPage.setTxt("问卷调查");

        UserCenterEntity vote=new UserCenterEntity();
        vote.setFlag(false);
        vote.setImage(R.drawable.vote_indexpage);
        vote.setType(VOTE);
        vote.setTxt("投票选举");

        UserCenterEntity schoolSafety=new UserCenterEntity();
        schoolSafety.setFlag(false);
        schoolSafety.setImage(R.drawable.schoolsafety_indexpage);
        schoolSafety.setType(SCHOOL_SAFETY);
        schoolSafety.setTxt("校园安全");

        UserCenterEntity docflow=new UserCenterEntity();
        docflow.setFlag(false);
        docflow.setImage(R.drawable.docflow_indexpage);
        docflow.setType(DOC_FLOW);
        docflow.setTxt("公文流转");

        UserCenterEntity salary=new UserCenterEntity();
        salary.setFlag(false);
        salary.setImage(R.drawable.salary_indexpage);
        salary.setType(SALARY);
        salary.setTxt("工资管理");


        UserCenterEntity scoreAnalysis=new UserCenterEntity();
        scoreAnalysis.setFlag(false);
        scoreAnalysis.setImage(R.drawable.contact_indexpage);//score_analysis
        scoreAnalysis.setType(SCORE_ANALYSIS);
        scoreAnalysis.setTxt("成绩分析");

        UserCenterEntity extendLession=new UserCenterEntity();
        extendLession.setFlag(false);
        extendLession.setImage(R.drawable.extendclass_indexpage);
        extendLession.setType(EXTAND_LESSON);
        extendLession.setTxt("拓展课");

        UserCenterEntity courseSelect=new UserCenterEntity();
        courseSelect.setFlag(false);
        courseSelect.setImage(R.drawable.zouban_index);
        courseSelect.setType(COURSE_SELECT);
        courseSelect.setTxt("走班选课");

        UserCenterEntity ebusiness=new UserCenterEntity();
        // This is the only tile in this method whose flag is set to true.
        ebusiness.setFlag(true);
        ebusiness.setImage(R.drawable.mall_index);
        ebusiness.setType(EBUSINESS);
        ebusiness.setUnreadedCount(100000);
        ebusiness.setTxt("教育社区");

        UserCenterEntity competion=new UserCenterEntity();
        competion.setFlag(false);
        competion.setImage(R.drawable.pingbi_index);
        competion.setType(COMPETION);
        competion.setTxt("综合评比");

        UserCenterEntity leave=new UserCenterEntity();
        leave.setFlag(false);
        leave.setImage(R.drawable.leave_index);
        leave.setType(LEAVE);
        leave.setTxt("教师请假");

        UserCenterEntity repair=new UserCenterEntity();
        repair.setFlag(false);
        repair.setImage(R.drawable.repair_index);
        repair.setType(REPAIR);
        repair.setTxt("报修管理");

        UserCenterEntity newExtendClass=new UserCenterEntity();
        newExtendClass.setFlag(false);
        newExtendClass.setImage(R.drawable.apps_extend_class);
        newExtendClass.setType(NEW_EXTENDCLASS);
        newExtendClass.setTxt("拓展课(新)");

        UserCenterEntity newNotify=new UserCenterEntity();
        newNotify.setFlag(false);
        newNotify.setImage(R.drawable.apps_notify_50);
        newNotify.setType(NEW_NOTIFY);
        newNotify.setTxt("通知(新)");

        UserCenterEntity evaluate=new UserCenterEntity();
        evaluate.setFlag(false);
        evaluate.setImage(R.drawable.evaluate);
        evaluate.setType(PROCESS_EVALUATE);
        evaluate.setTxt("过程性评价");

        UserCenterEntity leaveH5=new UserCenterEntity();
        leaveH5.setFlag(false);
        leaveH5.setImage(R.drawable.leave_index);
        leaveH5.setType(LEAVE_H5);
        leaveH5.setTxt("教师请假");

        UserCenterEntity requireManager=new UserCenterEntity();
        requireManager.setFlag(false);
        requireManager.setImage(R.drawable.repair_manager);
        requireManager.setType(REPAIR_MANAGER);
        requireManager.setTxt("报修管理");

        //根据模块id申请调取模块功能
        String muduleStr= UserInfoDetail.getModuleTags();
        // A null or empty tag string ends the call with a NullPointerException rather than an
        // empty list, so callers must load the tags first or catch the exception.
        if(TextUtils.isEmpty(muduleStr))
            throw new NullPointerException("error data");
            // Tags are split on commas without trimming, so "1-1, 1-2" yields " 1-2", which
            // matches no branch. A tag listed twice adds the same tile object twice, except 26-1,
            // which builds new objects each time.
            String[] ids=muduleStr.split(",");
        if(ids==null)
            throw new NullPointerException();

        List<String> idsList=Arrays.asList(ids);
        // Each tag is compared with every branch below, and unknown tags add nothing. Tiles are
        // appended in the order their tags appear, except where a branch inserts by index, so the
        // tag string mostly sets the display order.
        for(String id:idsList)
        {

            if(id.equals("1-1")){
            setDatas.add(weiboSchool);//微校园
                }

            if(id.equals("1-2")){
            setDatas.add(weiboHome);//微家园
                }

            if(id.equals("1-3")){
            setDatas.add(friend);//好友圈
            }

               if(id.equals("1-4")){
                   setDatas.add(notify);//通知公告
               }

            if(id.equals("2-1")){
                  setDatas.add(work);//作业模块
                }


            // Tags 2-2 and 4-1 count only for student, parent, teacher or education roles. This
            // matches FetchData's gate for score analysis, although FetchData adds the video tile
            // for every role.
            if(id.equals("2-2")&&(UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())||UserRole.isTeacher(UserInfoDetail.getOwnRole())||UserRole.isEducation(UserInfoDetail.getOwnRole()))){
                setDatas.add(scoreAnalysis);//成绩分析
              }

            if(id.equals("4-1")&&(UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())||UserRole.isTeacher(UserInfoDetail.getOwnRole())||UserRole.isEducation(UserInfoDetail.getOwnRole())))
              {

            setDatas.add(video);//微课模块
              }

            if(id.equals("5-1"))
             {
                setDatas.add(questionPage);//调查问卷模块
            }

             if(id.equals("5-2")){
              setDatas.add(vote);//投票模块
             }

            // Tags 9-1, 9-2 and 9-6 are skipped for student or parent roles, while 9-4 and 9-5
            // below require a master or teacher role.
            if(id.equals("9-1")&&!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole()))
            {
               setDatas.add(docflow);//公文流转
            }

            if(id.equals("9-2")&&!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){
               setDatas.add(salary);//工资管理
            }

            if(id.equals("9-4")&&(UserRole.isMaster(UserInfoDetail.getOwnRole())||UserRole.isTeacher(UserInfoDetail.getOwnRole()))){
               setDatas.add(leave);//教师请假模块
            }

            if(id.equals("9-5")&&(UserRole.isMaster(UserInfoDetail.getOwnRole())||UserRole.isTeacher(UserInfoDetail.getOwnRole()))){
               setDatas.add(repair);//报修管理模块
            }

            if(id.equals("9-6")&&!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){
               setDatas.add(teachercouser);//教师课表模块
            }

            //综合评比，在9-3中
            if(id.equals("9-3")&&(UserRole.isHeadmaster(UserInfoDetail.getOwnRole())||UserRole.isManager(UserInfoDetail.getOwnRole())||UserRole.isTeacher(UserInfoDetail.getOwnRole()))){
             setDatas.add(competion);
            }

            if(id.equals("15-1")){
              setDatas.add(courseSelect);//走班选课模块
            }
            if("29-1".equals(id))
            {
                // This tile is inserted into the middle of the tiles added so far rather than at
                // the end. With five tiles present, size()/2 is 2, so it goes to index 2; with
                // none it goes to index 0. Tiles from later tags still append after everything.
                setDatas.add(setDatas.size()/2,newExtendClass); //拓展课
            }
            if("30-1".equals(id))
            {
                // Uses the same middle insertion as 29-1, so when both tags are present their
                // final positions depend on which comes first in the tag string.
                setDatas.add(setDatas.size()/2,newNotify); //通知
            }
            if(id.equals("32-1"))
            {
                // Tags 32-1, 33-1 and 34-1 add their tiles without any role check.
                setDatas.add(evaluate);
            }
                if(id.equals("33-1"))
                {
                    setDatas.add(leaveH5);
                }
            if(id.equals("34-1"))
            {
                setDatas.add(requireManager);
            }
            if(id.equals("11-1"))
            {
                setDatas.add(extendLession);    //拓展课
            }
            //德育评价
            if(id.equals("26-1"))
            {
                // A new tile is created for each test that passes; both tiles share a drawable and
                // a label but have different type codes. A role that passes both tests gets both
                // tiles, and one that passes neither gets none.
                if(UserRole.isTeacher(UserInfoDetail.getOwnRole()) ||
                        UserRole.isHeadmaster(UserInfoDetail.getOwnRole()))
                {
                    UserCenterEntity awardBadge=new UserCenterEntity();
                    awardBadge.setFlag(false);
                    awardBadge.setImage(R.drawable.badge_index);
                    awardBadge.setType(AWARD_BADGE);
                    awardBadge.setTxt("德育评价");
                    setDatas.add(awardBadge);
                }
                if(UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())
                        )
                {
                    UserCenterEntity myBadge=new UserCenterEntity();
                    myBadge.setFlag(false);
                    myBadge.setImage(R.drawable.badge_index);
                    myBadge.setType(MY_BADGE);
                    myBadge.setTxt("德育评价");
                    setDatas.add(myBadge);
                }
            }

        }


        // After the loop the community and chat tiles are always added, so the result is never
        // empty. Example: with six tiles, ebusiness goes to index 3. The list then has seven, so
        // letter goes to 7/2 = 3 and pushes ebusiness to index 4. With no tiles the result is
        // [letter, ebusiness].
        setDatas.add(setDatas.size()/2,ebusiness);//教育社区


        setDatas.add(setDatas.size()/2,letter);

        return setDatas;
    }
}
