/*
 * Draws a scrollable weekly timetable: a top bar of dates and weekday labels, a left column of
 * period times, and one cell per course placed by its xIndex (day) and yIndex (period). Callers
 * supply data through setClassList, refreshTables or setDayTotal, which set dayTotal, classTotal
 * and the time labels, then request layout and a redraw. Each measure and each draw first
 * recomputes the shared sizes weekTop, leftwidth, eachBoxH and eachBoxW from text bounds. Drags
 * change the startX/startY offsets. A tap without a drag is matched against the cell rectangles
 * stored on each Course during drawing and reported to the listener.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.Course;
import com.telvotia.fippedclassroom.coureselection.model.CourseTableEntity;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 课程表显示
 */
public class ScheduleView extends View implements View.OnTouchListener {

    private static final String TAG = "ScheduleView";

    private CourseTableEntity mCourseTableEntity;
    //周次行和时间列
    private static int weekTop = 75;
    /**
     * These static sizes are shared by every ScheduleView instance and are overwritten on each
     * measure and draw, so the initial values only matter before the first computation.
     */
    private static int leftwidth = 90; //左侧排课时间宽度
    private static int eachBoxH = 200;
    private static int eachBoxW = 160;
    /**
     * Scroll offsets added to every grid coordinate; onTouch keeps startX between the negative
     * overflow width and 0.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * Used only in the y position of the period labels in printLeftBar; the course-name methods
     * declare their own local padding.
     */
    private int padding = 4;
    /**
     * Last touch position; each move measures its delta from here and then updates it, so
     * scrolling is incremental.
     */
    private int focusX = -1;
    private int focusY = -1;
    /**
     * Number of period rows, and it also sets the measured height; dayTotal is the number of day
     * columns.
     */
    private int classTotal = 7;
    private int dayTotal = 5;
    /**
     * Becomes true once a drag passes the 5 px threshold and stays true until the next
     * ACTION_DOWN; while true, ACTION_UP does no hit test.
     */
    private boolean isMove = false;
    /**
     * One Paint shared by every drawing step, so each step sets its own color, style and text size
     * first. printContent leaves the size at 8 sp and printTopBar resets it to 10 sp, which the
     * next size computation then measures with.
     */
    private Paint mPaint;
    private String[] weekdays;
    /**
     * Courses to draw; each one also receives its on-screen rectangle during printContent.
     */
    private List<Course> classList;
    /**
     * Period labels, one per row; printLeftBar reads time[i - 1] for each of classTotal rows, so
     * the array must be at least that long.
     */
    private String[] time;
    public int barBg = Color.argb(255, 225, 225, 225);
    public int zoubanClassBg = Color.argb(180, 150, 150, 150);
    public int zoubanTextColor = Color.argb(180, 150, 150, 150);
    public int markerBorder = Color.argb(100, 150, 150, 150);
    public int leftrightBorder = Color.argb(100, 150, 150, 150);
    public int leftrightTextColor = Color.argb(100, 150, 150, 150);
    public int course_normal_textcolor = Color.argb(100, 150, 150, 150);
    public static final int[] classBgColors = new int[]{Color.argb(200, 71, 154, 199),
            Color.argb(200, 230, 91, 62), Color.argb(200, 50, 178, 93), Color.argb(200, 255, 225, 0),
            Color.argb(200, 102, 204, 204), Color.argb(200, 51, 102, 153), Color.argb(200, 102, 153, 204)};
    /**
     * Text measurements cached by computerLeftTopLengthAndBoxWidth and used to position labels in
     * the draw methods.
     */
    private int textHeight;
    private int textWidth;
    private int timeHeight;
    private int timeWidth;
    private int paddingweektop;
    private int leftbartimeHeight;
    private int leftbartimeWidth;
    private int paddingLeft;
    private int paddingTop;
    private int leftbarTextWidth;
    private int leftbarTextheight;

    private OnItemClassClickListener onItemClassClickListener;

    /**
     * Loads weekday names and period labels from resources and replaces the default colors with
     * resource colors. printTopBar reads weekdays[i + 1], so that array needs dayTotal + 1
     * entries. The view registers itself as its own touch listener.
     */
    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        weekdays = context.getResources().getStringArray(R.array.weekdays);
        time = context.getResources().getStringArray(R.array.time);
        mPaint = new Paint();
        mPaint.setTextSize(sp2px(10));
        mPaint.setAntiAlias(true);
        markerBorder = getResources().getColor(R.color.course_divider);
        leftrightBorder = getResources().getColor(R.color.lr_course_divider);
        barBg = getResources().getColor(R.color.nomal_backgroud);
        zoubanClassBg = getResources().getColor(R.color.course_background);
        zoubanTextColor = getResources().getColor(R.color.course_zoubantextcolor);
        leftrightTextColor = getResources().getColor(R.color.lr_course_textcolor);
        course_normal_textcolor = getResources().getColor(R.color.course_normal_textcolor);
        this.setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are recomputed first so the height uses the current text metrics.
        computerLeftTopLengthAndBoxWidth();

        // The height is forced to the full grid height, whatever the parent offers; for example
        // weekTop 80, eachBoxH 140 and 7 periods give 1060 px.
        int heightSpec = MeasureSpec.makeMeasureSpec(weekTop + eachBoxH * classTotal, MeasureSpec.EXACTLY);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computerLeftTopLengthAndBoxWidth();
        // Draw order sets the layering: grid lines and courses first, then the top bar and the
        // left bar on top of them, so scrolled cells slide underneath both bars.
        printMarker(canvas);
        printContent(canvas);
        printTopBar(canvas);
        printLeftBar(canvas);
    }
    /*要显示的内容范围计算*/
    private void computerLeftTopLengthAndBoxWidth() {
        //左侧栏计算节的上下左右间隔
        Rect textRect1 = new Rect();
        // All left-column sizes come from the first period label only, so time must not be empty.
        mPaint.getTextBounds(time[0], 0, time[0].length(), textRect1);
        leftbartimeHeight = textRect1.bottom - textRect1.top;
        leftbartimeWidth = textRect1.right - textRect1.left;
        // For example, a label 20 px tall with 10 dp = 30 px gives paddingTop 50.
        paddingTop = leftbartimeHeight + dip2px(10f);
        paddingLeft = dip2px(2f);

        //左侧栏计算文本内容
        leftbarTextWidth = textRect1.right - textRect1.left;
        leftbarTextheight = textRect1.bottom - textRect1.top;

        leftwidth = leftbartimeWidth + paddingLeft * 2;//计算左侧栏宽度
        // Continuing that example, the box height is 20 + 20 + 2 * 50 = 140.
        eachBoxH = leftbartimeHeight + leftbarTextheight + paddingTop * 2;//计算盒子高度
        // The divisor is a fixed 5, not dayTotal, and 100 px is added. For example, width 1080 and
        // leftwidth 80 give 200 + 100 = 300 per column, so five columns (1500 px) are wider than
        // the 1000 px available and the grid scrolls sideways.
        eachBoxW = (getWidth() - leftwidth) / 5 + 100;
        /*==================计算顶部=================*/
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Date mDate = new Date();
        // These dates only supply a sample "MM-dd" string whose size is measured below.
        List<Date> week_date = dateToWeek(mDate);
        Rect textBounds = new Rect();
        //计算文本宽高度
        mPaint.getTextBounds(weekdays[0], 0, weekdays[0].length(), textBounds);
        textHeight = textBounds.bottom - textBounds.top;
        textWidth = textBounds.right - textBounds.left;
        // 计算日期文本宽高度
        try {
            mPaint.getTextBounds(sdf.format(week_date.get(0)).toString(), 0, sdf.format(week_date.get(0)).toString().length(), textBounds);
            timeWidth = textBounds.right - textBounds.left;
            timeHeight = textBounds.bottom - textBounds.top;
            paddingweektop = timeHeight;
            // paddingweektop equals timeHeight, so weekTop is textHeight + 3 * timeHeight. For
            // example, 20 + 3 * 20 = 80. If measuring throws, the earlier weekTop is kept.
            weekTop = textHeight + timeHeight + paddingweektop * 2;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Draws each line as a 1 px rectangle in stroke style: a horizontal line along the bottom edge
     * of every row, and a vertical line along the left edge of every day column.
     */
    private void printMarker(Canvas canvas) {
        mPaint.setColor(markerBorder);
        //++++++++++ 打印横向的分割线++++++++++
        for (int i = 0; i < classTotal; i++) {
            mPaint.setStyle(Style.STROKE);
            canvas.drawRect(startX, //left
                    startY + weekTop + eachBoxH * (i + 1) - 1, //top
                    startX + leftwidth + eachBoxW * dayTotal, //right
                    startY + weekTop + eachBoxH * (i + 1),//bottom
                    mPaint);
        }
        //++++++++++ 打印纵向的分割线++++++++++
        for (int i = 0; i < dayTotal; i++) {
            mPaint.setStyle(Style.STROKE);
            canvas.drawRect(startX + leftwidth + eachBoxW * i - 1, //left
                    startY + weekTop, //top
                    startX + leftwidth + eachBoxW * i, //right
                    startY + weekTop + eachBoxH * classTotal, //bottom
                    mPaint);
        }
    }

    // 打印左边第一列的上课时间
    private void printLeftBar(Canvas canvas) {
        // The column background is fixed at x 0 to leftwidth and ignores startX, so the left bar
        // stays in place horizontally but moves vertically with startY.
        mPaint.setColor(barBg);
        mPaint.setStyle(Style.FILL);
        canvas.drawRect(0,  //left
                startY + weekTop, //top
                leftwidth, //right
                weekTop + startY + eachBoxH * classTotal, //bottom
                mPaint);

        for (int i = 1; i < classTotal + 1; i++) {
            mPaint.setColor(leftrightBorder);
            // A 1 px separator along the top edge of each period row.
            canvas.drawRect(startX, //left
                    startY + weekTop + eachBoxH * (i - 1) - 1,  //top
                    leftwidth,  //right
                    startY + eachBoxH * (i - 1) + weekTop,  //bottom
                    mPaint);
            mPaint.setColor(leftrightTextColor);
            // x centers the width of the first label, whatever the label's own width. y sits half
            // a row down, plus the label height and 8 px, less padding.
            canvas.drawText(time[i - 1],//text
                    (leftwidth) / 2 - leftbartimeWidth / 2,//x
                    startY + weekTop + eachBoxH * (i - 1) + eachBoxH / 2 - padding + leftbarTextheight + 8, //y
                    mPaint);
        }
        // Drawn last, so the corner covers the point where the top bar and the left bar overlap.
        drawLeftTopView(canvas);
    }

    //画左上角区域
    private void drawLeftTopView(Canvas canvas) {
        // The corner is fixed at the origin and is not shifted by startX or startY. The FILL style
        // set in printLeftBar is still in effect here.
        mPaint.setColor(barBg);
        //w五个日之前的区域背景
        canvas.drawRect(0,  //left
                0, //top
                leftwidth,  //right
                weekTop,  //bottom
                mPaint);

        //画左上角周围的分割线 画横线
        mPaint.setColor(leftrightBorder);
        canvas.drawRect(0,  //left
                weekTop - 1, //top
                leftwidth,  //right
                weekTop,  //bottom
                mPaint);
        canvas.drawRect(leftwidth + 0 - 1,  //left
                0, //top
                leftwidth,  //right
                weekTop,  //bottom
                mPaint);
    }

    // 日期，周几，顶部横栏
    private void printTopBar(Canvas canvas) {
        // Stored week numbers shift the reference date by whole weeks. For example, currentWeek 10
        // and selectWeek 8 move it 14 days back. The date stays at today when either value is -1.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        //获取系统当前时间的周次所有date
        Date date = new Date();

        //拿到选择week的日期date
        int currentWeek = FLApplication.dbsp.getInteger("currentWeek");
        int week = FLApplication.dbsp.getInteger("selectWeek");
        //上一周是7天 currentWeek ==-1 用户没有排班
        if (currentWeek != -1 && week != -1) {
            if (currentWeek > week) {
                //本周之前的周次  时间减少一周
                Date d = new Date();
                long result = d.getTime() - ((currentWeek - week) * 7 * 24 * 60 * 60 * 1000L);
                date.setTime(result);
            } else if (currentWeek < week) {
                //本周之后的周次 时间增加一周
                Date d = new Date();
                long result = d.getTime() + ((week - currentWeek) * 7 * 24 * 60 * 60 * 1000L);
                date.setTime(result);
            } else if (currentWeek == week) {
                //本周数据
                date = new Date();

            }
        }
        // Column i shows week_date[0] plus (i + 1) days, so the first list entry is skipped as a
        // column.
        List<Date> week_date = dateToWeek(date);
        // 画头部背景
        mPaint.setColor(barBg);
        mPaint.setStyle(Style.FILL);
        // The top bar sits at y 0 and ignores startY, but it shifts with startX, so the bar
        // scrolls sideways with the columns and stays at the top.
        canvas.drawRect(startX + leftwidth,  //left
                0, //top
                leftwidth + startX + eachBoxW * dayTotal,  //right
                weekTop,  //bottom
                mPaint);

        mPaint.setColor(leftrightBorder);
        canvas.drawRect(startX,  //left
                weekTop - 1, //top
                startX + eachBoxW * dayTotal + leftwidth,
                weekTop,
                mPaint);
        try {
            // Restores 10 sp after printContent reduced the size to 8 sp.
            mPaint.setTextSize(sp2px(10));
            for (int i = 0; i < dayTotal; i++) {
                mPaint.setColor(leftrightBorder);
                canvas.drawRect(startX + leftwidth + eachBoxW * i - 1,  //left
                        0, //top
                        startX + eachBoxW * i + leftwidth,   //right
                        weekTop,   //bottom
                        mPaint);
                mPaint.setColor(leftrightTextColor);
                //画日期文本 周几
                canvas.drawText(sdf.format(new Date(week_date.get(0).getTime() + (i + 1) * 24 * 3600000L)),//text
                        startX + leftwidth + eachBoxW * i + (eachBoxW - timeWidth) / 2,//x
                        weekTop / 2 - dip2px(2f), //y
                        mPaint);
                //画周几  文本
                canvas.drawText(weekdays[i + 1],
                        startX + leftwidth + eachBoxW * i + eachBoxW / 2 - textWidth / 2,//x
                        weekTop / 2 - dip2px(2f) + timeHeight + dip2px(4f), //y
                        mPaint);

            }
        } catch (Exception e) {
            // An exception here is printed, and the columns after it are not drawn.
            System.out.println(e);
        }

    }

    // 画出课程
    private void printContent(Canvas canvas) {
        // With no courses, nothing is drawn here and the grid and bars still appear.
        if (null == classList || classList.size() <= 0)
            return;
        mPaint.setTextSize(sp2px(10));
        mPaint.setTextAlign(Align.LEFT);
        for (int i = 0; i < classList.size(); i++) {
            Course classInfo = classList.get(i);
            // 找到应该在第几个单格来绘制
            int fromX = startX + leftwidth + eachBoxW * (classInfo.xIndex - 1);
            int fromY = startY + weekTop + eachBoxH * (classInfo.yIndex - 1);

            int toX = startX + leftwidth + eachBoxW * (classInfo.xIndex);
            int toY = startY + weekTop + eachBoxH * (classInfo.yIndex);

            // 设置选择项位置的大小
            classInfo.setPoint(fromX, fromY, toX, toY);
            // 绘制背景
            //row 层，班课的色块，其它都是灰色
            if (!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole()) && classInfo.type == 1 || classInfo.type == 7) {
                mPaint.setStyle(Style.FILL);
                mPaint.setColor(zoubanClassBg);
                canvas.drawRect(fromX, fromY, toX - 1, toY - 1, mPaint);
            }
            // 绘制课程名字
            //row 如果是班课 显示班课
            if (!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole()) && classInfo.type == 1 || classInfo.type == 7) {
                mPaint.setColor(zoubanTextColor);
                String className = classInfo.getClassName();
                drawZoubanCourseName(canvas, fromX, fromY, className);
            } else if (classInfo.type == 3) {
                mPaint.setColor(course_normal_textcolor);
                //row 如果是校排课 显示         老师名 / 教室
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(classInfo.getTeacherName())) {
                    sb.append(classInfo.getTeacherName());
                }
                if (!TextUtils.isEmpty(classInfo.getClassRoom())) {
                    sb.append("|" + classInfo.getClassRoom());
                }
                //row 例如：xx老师/教室203
                String className = sb.toString();
                drawTechCourseName(canvas, fromX, fromY, className);
            } else if (classInfo.type == 2) {
                mPaint.setColor(course_normal_textcolor);
                //row 如果是行政班 显示 班级  / 老师名 /教室
                String[] split = classInfo.getClassName().split("/");
                StringBuffer sb = new StringBuffer();
                if (split != null && split.length > 2) {
                    sb.append(split[0] + "|");
                    sb.append(split[1]);
                } else {
                    if (!TextUtils.isEmpty(classInfo.getClassName())) {
                        sb.append(classInfo.getClassName());
                    }
                    if (!TextUtils.isEmpty(classInfo.getTeacherName())) {
                        sb.append("|" + classInfo.getTeacherName());
                    }
                    if (!TextUtils.isEmpty(classInfo.getClassRoom())) {
                        sb.append("|" + classInfo.getClassRoom());
                    }
                }

                //row 例如：xx班/ xx班主任老师/教室203
                String className = sb.toString();
                drawTechCourseName(canvas, fromX, fromY, className);
            } else if (classInfo.type == 5) {
                mPaint.setColor(course_normal_textcolor);
                //row 如果是选排课 显示        锁教室
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(classInfo.getClassName())) {
                    sb.append(classInfo.getClassName());
                }
                String className = sb.toString();
                drawTechCourseName(canvas, fromX, fromY, className);
            } else if (classInfo.type == 8) {
                mPaint.setColor(course_normal_textcolor);
                //row 如果是学生的 显示         班级/科目/老师
                StringBuffer sb = new StringBuffer();
                // The two parts are used only when the split yields exactly two; the teacher name
                // is appended either way when present.
                String[] split = classInfo.className.split("/");
                if (split != null && split.length==2) {
                    Log.d(TAG, "splitprintContent: "+split[0]);
                    sb.append(split[0] + "|");
                    sb.append(split[1]);
                }
                if (!TextUtils.isEmpty(classInfo.getTeacherName())) {
                    sb.append("|" + classInfo.getTeacherName());
                }
                String className = sb.toString();
                drawNormalCourseName(canvas, fromX, fromY, className);
            } else {
                mPaint.setColor(course_normal_textcolor);
                //row 如果班主任是显示  班级           老师名 /教室
                StringBuffer sb = new StringBuffer();
                // Unlike the other fields, the class name is appended without an emptiness check.
                sb.append(classInfo.getClassName());
                if (!TextUtils.isEmpty(classInfo.getTeacherName())) {
                    sb.append("|" + classInfo.getTeacherName());
                }
                if (!TextUtils.isEmpty(classInfo.getClassRoom())) {
                    sb.append("|" + classInfo.getClassRoom());
                }
                //row 例如： xx班主任课 xx班主任老师       / 教室203
                String className = sb.toString();
                drawNormalCourseName(canvas, fromX, fromY, className);


            }

        }
    }

    //rowtech,admin 登陆 校排课
    private void drawTechCourseName(Canvas canvas, int fromX, int fromY, String className) {
        // Each "|"-separated part goes on its own line at 8 sp. "|" is escaped because split takes
        // a regular expression.
        Rect textRect1 = new Rect();
        mPaint.setTextSize(sp2px(8));
        String[] names = className.split("\\|");
        // An array is always returned, so this branch runs only when the split yields no parts,
        // for example for a string made only of "|". In that case the raw string is drawn
        // centered.
        if (null == names || names.length <= 0) {
            mPaint.getTextBounds(className, 0, className.length(), textRect1);
            float th = textRect1.bottom - textRect1.top;
            float tw = textRect1.right - textRect1.left;
            canvas.drawText(className, fromX + (eachBoxW - tw) / 2, fromY + (eachBoxH + th) / 2, mPaint);

            return;
        }
        mPaint.getTextBounds(names[0], 0, names[0].length(), textRect1);
        // The height of the first part sets the line step for every line. This local padding hides
        // the field of the same name.
        float padding = textRect1.bottom - textRect1.top;

        for (int i = 0; i < names.length; i++) {
            mPaint.getTextBounds(names[i], 0, names[i].length(), textRect1);
            float th = textRect1.bottom - textRect1.top;
            float tw = textRect1.right - textRect1.left;
            if (i == names.length - 1) {
                canvas.drawText(names[i], dip2px(4f) + fromX,
                        2 * th + dip2px(4f) + fromY + eachBoxH / 10 + i * (padding), mPaint);
            } else {
                canvas.drawText(names[i], dip2px(4f) + fromX,
                        2 * th + fromY + eachBoxH / 10 + i * (padding), mPaint);
            }
        }

    }

    //Row  普通课程
    private void drawNormalCourseName(Canvas canvas, int fromX, int fromY, String className) {
        // Same line layout as drawTechCourseName, except that the last line is lowered by 2 dp
        // instead of 4 dp.
        Rect textRect1 = new Rect();
        mPaint.setTextSize(sp2px(8));
        String[] names = className.split("\\|");
        Log.d(TAG, "drawNormalCourseName: classname+"+className);
        if (null == names || names.length <= 0) {
            mPaint.getTextBounds(className, 0, className.length(), textRect1);
            float th = textRect1.bottom - textRect1.top;
            float tw = textRect1.right - textRect1.left;
            canvas.drawText(className, fromX + (eachBoxW - tw) / 2, fromY + (eachBoxH + th) / 2, mPaint);
            return;
        }

        mPaint.getTextBounds(names[0], 0, names[0].length(), textRect1);
        float padding = textRect1.bottom - textRect1.top;

        for (int i = 0; i <  names.length; i++) {
            Log.d(TAG, "drawNormalCourseName: names"+i+names[i]);
            mPaint.getTextBounds(names[i], 0, names[i].length(), textRect1);
            float th = textRect1.bottom - textRect1.top;
            float tw = textRect1.right - textRect1.left;
            Log.d(TAG, "drawNormalCourseName: i*(padding)"+i*(padding));
            if (i == names.length - 1) {
                canvas.drawText(names[i], dip2px(4f) + fromX,
                        2 * th + dip2px(2f) + fromY + eachBoxH / 10 + i * (padding), mPaint);
            } else {
                canvas.drawText(names[i], dip2px(4f) + fromX,
                        2 * th + fromY + eachBoxH / 10 + i * (padding), mPaint);
            }
        }
    }

    //rowAdmin和teach 登陆 班课 只显示班课名，不显示其他内容
    private void drawZoubanCourseName(Canvas canvas, int fromX, int fromY, String className) {

        // A single line at 10 sp, centered both horizontally and vertically in the cell.
        mPaint.setTextSize(sp2px(10));
        Rect textRect1 = new Rect();


        mPaint.getTextBounds(className, 0, className.length(), textRect1);
        float th = textRect1.bottom - textRect1.top;
        float tw = textRect1.right - textRect1.left;
        canvas.drawText(className, fromX + (eachBoxW - tw) / 2, fromY + (eachBoxH + th) / 2, mPaint);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A new touch records its start point and clears the drag flag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focusX = (int) event.getX();
            focusY = (int) event.getY();
            isMove = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int cX = (int) (event.getX() - focusX);
            int cY = (int) (event.getY() - focusY);
            // A drag starts once either axis moves 5 px. After that, every move scrolls, even a
            // small one. Smaller moves before that return false, which leaves the event
            // unconsumed.
            if (isMove || (Math.abs(cX) >= 5 || Math.abs(cY) >= 5)) {
                isMove = true;
                // Offsets never exceed 0, and the grid's far edge may not pass the view edge. So
                // startX is clamped between getWidth() minus the grid width and 0.
                startX = Math.min(0, Math.max(startX + cX, getWidth() - eachBoxW * dayTotal - leftwidth));//判断新的位置合法性
                // The vertical step is dropped entirely, not clamped, unless the new offset stays
                // negative and the grid bottom still reaches the view bottom.
                if ((startY + cY) < 0 && startY + cY + eachBoxH * classTotal + weekTop >= getHeight()) {
                    startY += cY;
                }

                focusX = (int) event.getX();
                focusY = (int) event.getY();
                invalidate();
            } else {
                // 移动距离太小，不算滑动
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap reports only the first course whose stored rectangle strictly contains the
            // point. Borders do not count, and the rectangles are the ones from the last draw.
            if (!isMove) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (null != classList) {
                    for (int i = 0; i < classList.size(); i++) {
                        Course classInfo = classList.get(i);
                        if (x > classInfo.getFromX() && x < classInfo.getToX()) {		//判断X坐标是否符合
                            if (y > classInfo.getFromY() && y < classInfo.getToY()) {	//判断Y坐标是否符合

                                if (null != onItemClassClickListener) {
                                    onItemClassClickListener.onClick(classInfo);
                                }
                                break;
                            }
                        }

                    }
                }
            }
        }
        // Every other event is consumed.
        return true;
    }

    /**
     * Only the courses are removed; the grid, dates and period labels are still drawn.
     */
    public void clearTables() {
        classList = null;
        requestLayout();
        invalidate();
    }

    public OnItemClassClickListener getOnItemClassClickListener() {
        return onItemClassClickListener;
    }

    public void setOnItemClassClickListener(OnItemClassClickListener onItemClassClickListener) {
        this.onItemClassClickListener = onItemClassClickListener;
    }

    public List<Course> getClassList() {
        return classList;
    }

    /**
     * The row count is taken from worktime.length, and the classTotal argument is not stored.
     */
    public void setClassList(List<Course> classList, int dayTotal, int classTotal, String[] worktime) {
        this.classList = classList;
        //设置周次和节次等
        this.dayTotal = dayTotal;
        this.classTotal = worktime.length;
        this.time = worktime;
        requestLayout();
        invalidate();
    }

    /**
     * 刷新课程
     */
    public void refreshTables(CourseTableEntity mCourseTableEntity) {
        // The entity is kept for getTablesEntitys, and its course list, day count, period count
        // and period labels replace the current ones.
        this.mCourseTableEntity = mCourseTableEntity;
        this.classList = mCourseTableEntity.course;
        this.dayTotal = mCourseTableEntity.weekdays;
        this.classTotal = mCourseTableEntity.classCount;
        this.time = mCourseTableEntity.classTime;
        requestLayout();
        invalidate();
    }

    /**
     * 获取课表
     */
    public CourseTableEntity getTablesEntitys() {
        return mCourseTableEntity;
    }

    /**
     * Only redraws: no layout pass runs, so the height stays as it was.
     */
    public void setClassList(List<Course> classList) {
        this.classList = classList;
        invalidate();
    }

    /**
     * date转周几
     */
    public List<Date> dateToWeek(Date mdate) {
        // The day-of-week offset is taken from the current time, not from mdate. For example, if
        // today is Wednesday (b = 4), entry 0 is mdate minus 3 days, followed by six more
        // consecutive days, each keeping mdate's time of day.
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int b = dayOfWeek;// 1为周日 2一 3二 4三 5四 6五 7六
        List<Date> list = new ArrayList<Date>();
        Long fTime = mdate.getTime() - b  * 24 * 3600000;//从周日开始
        for (int i = 1; i <= 7; i++) {
            Date fdate = new Date();
            fdate.setTime(fTime + (i * 24 * 3600000));
            list.add(i - 1, fdate);
        }
        return list;
    }

    public void setDayTotal(int dayTotal, int classTotal) {
        this.dayTotal = dayTotal;
        this.classTotal = classTotal;
        // Lays out again so the height follows classTotal, then repaints.
        requestLayout();
        invalidate();
    }

    /**
     * No layout or redraw is requested here; the new labels appear at the next draw and must cover
     * classTotal rows.
     */
    public void setTime(String[] time) {
        this.time = time;
    }

    //dip转换px int
    public int dip2px(float dipValue) {
        // Rounds to the nearest pixel; for example, 10 dp at density 3.0 gives 30.5, which is
        // truncated to 30.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    //sp转换px int
    public int sp2px(float spValue) {
        // scaledDensity includes the user's font-size setting, so text grows with it while
        // dp-based spacing does not.
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Called on a tap that ends without a drag, with the course whose cell contains the point.
     */
    public interface OnItemClassClickListener {
        void onClick(Course item);
    }

}
