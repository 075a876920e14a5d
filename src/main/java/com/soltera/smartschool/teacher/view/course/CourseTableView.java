/*
 * Builds a weekly timetable grid in code. Above is a header row with a month corner cell and one
 * date-and-weekday column per day. Below is a vertically scrolling area with section numbers on
 * the left and a FrameLayout in which markers and course blocks are placed by margins. Cell sizes
 * are computed from the screen in initSize before any view is drawn, because every later step
 * positions views with them. resetDatesOfMonth re-dates only the header, refreshCurrentLayout
 * rebuilds everything for new row or column counts, and updateCourseViews swaps the drawn course
 * blocks, whose clicks go to the listener.
 */
package com.soltera.smartschool.teacher.view.course;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltera.smartschool.schedule.DensityUtil;
import com.soltera.smartschool.schedule.MarkerView;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.ScheduleBean;
import com.soltera.smartschool.teacher.utils.LogUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 课表视图
 */
public class CourseTableView extends RelativeLayout {
    /**
     * Base id for the header columns: column i gets id 3 + i, which lets each column sit RIGHT_OF
     * the previous one and lets resetDatesOfMonth find and remove them.
     */
    private static final int FIRST_ROW_TV_QZ = 3;
    /**
     * Fixed id of the corner cell; a rebuilt corner keeps it, so the ScrollView's BELOW rule still
     * resolves after resetDatesOfMonth.
     */
    private static final int FIRST_TV = 555;
    /**
     * Monday-first weekday labels indexed by column; with only seven entries, totalDay must not
     * exceed 7.
     */
    private String[] DAYS = {UIUtils.getString(R.string.week_one), UIUtils.getString(R.string.week_two), UIUtils.getString(R.string.week_three), UIUtils.getString(R.string.week_four), UIUtils.getString(R.string.week_five), UIUtils.getString(R.string.week_six), UIUtils.getString(R.string.week_seven)};
    /**
     * Maps Calendar.DAY_OF_WEEK minus one (0 = Sunday) to a Monday-first number: Sunday gives 7,
     * Monday 1, Saturday 6.
     */
    private int[] US_DAYS_NUMS = {7, 1, 2, 3, 4, 5, 6};
    //  1:周日 2:周一 3:周二...
    private int firstRowHeight;//顶部日期高度
    private int notFirstEveryColumnsWidth;//非第一列格子的宽度
    private int notFirstEveryRowHeight;//非第一行格子的高度
    private int firstColumnWidth;//第一列格子的宽度
    /**
     * 课程内容颜色
     */
    private static final int[] COURSE_BG;

    static {
        // Block colors indexed by week_no minus one; days 5 to 7 reuse the first three colors.
        COURSE_BG = new int[]{
                R.color.schedule_red,
                R.color.schedule_green,
                R.color.schedule_blue,
                R.color.schedule_purple,
                R.color.schedule_red,
                R.color.schedule_green,
                R.color.schedule_blue
        };
    }

    /**
     * Pixel sizes of 2dp and 1dp, used for paddings.
     */
    private int twoW;
    private int oneW;
    private FrameLayout flCourseContent;
    /**
     * Course blocks currently in flCourseContent, kept so the next update removes exactly those
     * and leaves the grid markers.
     */
    private List<View> myCacheViews = new ArrayList<>();
    /**
     * Today's DAY_OF_WEEK minus one, so 0 is Sunday; used as an index into US_DAYS_NUMS.
     */
    private int todayNum;
    /**
     * Header label per column: a day number, or a month label where the month changes.
     */
    private String[] datesOfMonth;
    private int totalJC = 12;
    private int totalDay = 7;
    /**
     * Month label of the shown week's Monday, shown in the corner cell.
     */
    private String preMonth;
    /**
     * Time the header was last dated from; set inside getOneWeekDatesOfMonth and read by the today
     * highlight and by refreshCurrentLayout.
     */
    private long tempTime;
    private OnCourseItemClickListener onCourseItemClickListener;
    private List<? extends ScheduleBean> coursesData = new ArrayList<>();
    private TextView firstTv;

    public CourseTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before init because getOneWeekDatesOfMonth sizes its result by
        // totalDay and all drawing uses both totals; index 0 is the day count and index 1 the
        // section count, defaulting to 7 and 12.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, com.soltera.smartschool.schedule.R.styleable.CourseTable, defStyleAttr, 0);
        totalDay = a.getInt(0, 7);
        totalJC = a.getInt(1, 12);
        a.recycle();
        init(context);
        drawFrame();
    }

    public CourseTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseTableView(Context context) {
        this(context, null);
    }


    public void setOnCourseItemClickListener(OnCourseItemClickListener courseItemClickListener) {
        this.onCourseItemClickListener = courseItemClickListener;
    }


    private void init(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        twoW = DensityUtil.dip2px(context, 2.0f);
        oneW = DensityUtil.dip2px(context, 1.0f);
        todayNum = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        datesOfMonth = getOneWeekDatesOfMonth(System.currentTimeMillis());
    }

    /**
     * afterTime is a millisecond offset from now, so 604800000 (seven days) shows next week and 0
     * returns to the current one; the body rows and courses stay as they are.
     */
    public void resetDatesOfMonth(long afterTime) {
        datesOfMonth = getOneWeekDatesOfMonth(System.currentTimeMillis() + afterTime);
        // The shown week's corner cell and header columns go first, so the new ones replace them.
        removeView(firstTv);
        for (int i = 0; i < totalDay; i++) {
            removeView(findViewById(FIRST_ROW_TV_QZ + i));
        }
        initFirstTv();
        initRestTv();
    }


    private void drawFrame() {
        // Sizes come first since every view uses them, and the header row is drawn before the body
        // because addBottomRestView places its ScrollView below the corner cell's id.
        initSize();
        drawFirstRow();//日历星期部分
        addBottomRestView();//课表内容部分
    }

    /**
     * Keeps the list for later rebuilds and redraws its blocks; a null list throws when the loop
     * iterates it.
     */
    public void updateCourseViews(List<? extends ScheduleBean> list) {
        coursesData = list;
        updateCourseViews();
    }

    /**
     * 添加底下剩余区域
     */
    private void addBottomRestView() {
        // A ScrollView holds a horizontal row of the section-number column and the course
        // FrameLayout, so both scroll together under the fixed header.
        ScrollView sv = new ScrollView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, firstTv.getId());
        sv.setLayoutParams(params);
        sv.setVerticalScrollBarEnabled(false);
        LinearLayout lly = new LinearLayout(getContext());
        lly.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout firstColumn = new LinearLayout(getContext());
        firstColumn.setLayoutParams(new LinearLayout.LayoutParams(firstColumnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstColumn.setOrientation(LinearLayout.VERTICAL);
        initLeftTextViews(firstColumn);
        lly.addView(firstColumn);

        flCourseContent = new FrameLayout(getContext());
        LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        flCourseContent.setLayoutParams(flParams);
        drawCourseFrame();
        lly.addView(flCourseContent);
        sv.addView(lly);
        addView(sv);
    }


    /**
     * 画出课程表的格子
     */
    private void drawCourseFrame() {
        // Places a 20 by 20 pixel marker at each cell's bottom-right corner, shifted 8 px up and
        // left; with 7 days, i = 0 gives row 1, column 1 at (w - 8, h - 8), and i = 7 starts row
        // 2.
        for (int i = 0; i < totalJC * totalDay; i++) {
            int row = i / totalDay + 1;
            int column = i % totalDay + 1;
            MarkerView view = new MarkerView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    20,
                    20
            );
            view.setBackgroundResource(R.drawable.transparent_bg);
            params.setMargins(
                    column * notFirstEveryColumnsWidth - 8,
                    row * notFirstEveryRowHeight - 8,
                    0,
                    0
            );

            view.setLayoutParams(params);
            flCourseContent.addView(view);
        }
    }

    /**
     * Replaces the previous blocks with one per course, each positioned only by its top and left
     * margins in the grid FrameLayout and added after the markers, so it is drawn over them.
     */
    private void updateCourseViews() {
        clearViewsIfNeeded();
        FrameLayout.LayoutParams params;
        // coursesData starts empty, so refreshCurrentLayout can reach this loop before any list is
        // passed.
        for (final ScheduleBean c : coursesData) {
            final int jieci = c.section ;
            final int day = c.week_no ;
            FrameLayout fl = new FrameLayout(getContext());
            // A block spans spanNum rows; with section 3, week_no 2 and spanNum 2 it sits one
            // column width from the left and two row heights down, and is two rows tall.
            FrameLayout.LayoutParams flParaent = new FrameLayout.LayoutParams(
                    notFirstEveryColumnsWidth,
                    notFirstEveryRowHeight * c.spanNum
            );
            flParaent.setMargins(
                    notFirstEveryColumnsWidth * (day - 1),
                    (jieci - 1) * notFirstEveryRowHeight,
                    0,
                    0
            );
            fl.setLayoutParams(flParaent);
            // Padding on the wrapper leaves a 2dp gap between neighboring blocks.
            fl.setPadding(twoW, twoW, twoW, twoW);
            TextView courseItem = new TextView(getContext());
            params = new FrameLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            courseItem.setText(c.course_name);
            courseItem.setTextColor(Color.WHITE);
            courseItem.setGravity(Gravity.CENTER);
            courseItem.setPadding(twoW, twoW, twoW, twoW);
            courseItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            courseItem.setEllipsize(TextUtils.TruncateAt.END);
            courseItem.setLines(7);
            // week_no must be 1 to 7 to index COURSE_BG.
            courseItem.setBackgroundResource(COURSE_BG[day - 1]);
            courseItem.setLayoutParams(params);
            // The listener field is read at click time, so a listener set after drawing still gets
            // clicks; jieci, day and c are captured per block.
            courseItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCourseItemClickListener != null) {
                        onCourseItemClickListener.onCourseItemClick((TextView) view, jieci, day, c);
                    }
                }
            });

            fl.addView(courseItem);
            myCacheViews.add(fl);
            flCourseContent.addView(fl);
        }
    }

    private void clearViewsIfNeeded() {
        if (myCacheViews == null || myCacheViews.isEmpty()) return;
        // Removing from the end keeps the remaining indices valid while the list shrinks.
        for (int i = myCacheViews.size() - 1; i >= 0; i--) {
            flCourseContent.removeView(myCacheViews.get(i));
            myCacheViews.remove(i);
        }
    }

    private void initLeftTextViews(LinearLayout linearLayout) {
        // Each label is one row height tall, matching the row offsets used for markers and course
        // blocks, so the numbers line up with their rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(firstColumnWidth, notFirstEveryRowHeight);
        for (int i = 0; i < totalJC; i++) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(params);
            tv.setBackgroundResource(R.drawable.course_table_left_bg);
            tv.setText((i + 1) + "");
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.comm_blue));
            linearLayout.addView(tv);
        }
    }

    /**
     * 画出第一行的星期格子
     */
    private void drawFirstRow() {
        initFirstTv();
        initRestTv();
    }

    private void initSize() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        firstRowHeight = DensityUtil.dip2px(getContext(), 40);
        // The first column counts as half a column: with a 1080 px screen and 7 days, columns are
        // 2160 / 15 = 144 px and the first is 72 px, adding up to 1080.
        notFirstEveryColumnsWidth = screenWidth * 2 / (2 * totalDay + 1);
        // Rows share the height below the header, and each gets an extra 10dp, so the body is
        // totalJC × 10dp taller than that space and scrolls.
        notFirstEveryRowHeight = (screenHeight - firstRowHeight) / totalJC + DensityUtil.dip2px(getContext(),10);
        firstColumnWidth = notFirstEveryColumnsWidth / 2;
    }


    /**
     * 获取当前时间所在周 周一到周日的日期数组  例如返回： ["14","15","16","17","18","19","20"]
     */
    private String[] getOneWeekDatesOfMonth(long time) {
        // Side effect: records the time the header is dated from.
        tempTime = time;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        String[] results = new String[totalDay];
        int dayWeek = US_DAYS_NUMS[calendar.get(Calendar.DAY_OF_WEEK) - 1];//将美国周日为1转化为中国周一为1
        // For a Sunday the calendar steps back one week before moving to Monday; in a locale whose
        // weeks start on Sunday, setting Monday alone would land on the following day instead of
        // the Monday six days earlier.
        if (dayWeek != 7) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else {
            calendar.add(Calendar.WEEK_OF_MONTH, -1);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }

        int preDay = 0;
        // results[0] is filled on the first pass, and each pass then moves one day on. When the
        // day number drops, the month has turned, so that column shows the new month as "N月": a
        // week from the 29th of a 31-day month reads 29, 30, 31, the month, 2, 3, 4. With totalDay
        // 1 the loop never runs, leaving results[0] null and preMonth unchanged.
        for (int i = 1; i < totalDay; i++) {

            if (i == 1) {
                preDay = calendar.get(Calendar.DAY_OF_MONTH);
                results[i - 1] = calendar.get(Calendar.DAY_OF_MONTH) + "";
                preMonth = calendar.get(Calendar.MONTH)+1 + "月";
            }

            calendar.add(Calendar.DAY_OF_MONTH, 1); //增加一天

            if (calendar.get(Calendar.DAY_OF_MONTH) < preDay) {
                results[i] = calendar.get(Calendar.MONTH)+1 + "月";
                preDay = calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                results[i] = calendar.get(Calendar.DAY_OF_MONTH) + "";
            }
        }

        return results;
    }

    private void initFirstTv() {
        firstTv = new TextView(getContext());
        firstTv.setId(FIRST_TV);

        // The corner shows preMonth, so the dates must be computed before this runs.
        LayoutParams params = new LayoutParams(firstColumnWidth, firstRowHeight);
        firstTv.setBackgroundResource(R.drawable.course_table_top_bg);
        firstTv.setText(preMonth);
        firstTv.setTextColor(getResources().getColor(R.color.comm_blue));
        firstTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        firstTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        firstTv.setPadding(oneW, twoW, oneW, twoW);
        firstTv.setLayoutParams(params);
        addView(firstTv);
    }

    private void initRestTv() {
        LinearLayout ll;//每个layout相当于独立的一列
        TextView dateTextView, weekTextView;
        LinearLayout.LayoutParams ll_tv_param;
        for (int i = 0; i < totalDay; i++) {
            LogUtil.d("main", totalDay + "::day::" + i);
            ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            // Columns chain through their ids: the first sits right of the corner, and each next
            // one sits right of id 3 + i - 1.
            ll.setId(FIRST_ROW_TV_QZ + i);
            LayoutParams params = new LayoutParams(notFirstEveryColumnsWidth, firstRowHeight);
            if (i == 0) {
                params.addRule(RelativeLayout.RIGHT_OF, firstTv.getId());
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, FIRST_ROW_TV_QZ + i - 1);
            }
            ll.setBackgroundResource(R.drawable.course_table_top_bg);
            ll.setLayoutParams(params);

            ll_tv_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dateTextView = new TextView(getContext());
            dateTextView.setText(datesOfMonth[i]);
            dateTextView.setLayoutParams(ll_tv_param);
            dateTextView.setGravity(Gravity.CENTER);
            dateTextView.setPadding(twoW, twoW, twoW, twoW);
            dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            ll.addView(dateTextView);

            ll_tv_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            weekTextView = new TextView(getContext());
            weekTextView.setLayoutParams(ll_tv_param);
            weekTextView.setText(DAYS[i]);
            weekTextView.setTextColor(getResources().getColor(R.color.comm_blue));
            dateTextView.setTextColor(getResources().getColor(R.color.comm_blue));
            weekTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            // US_DAYS_NUMS[todayNum] - 1 is today's Monday-first column index (Monday 0, Sunday
            // 6); the column is highlighted only when Utils.isToday accepts tempTime, the time the
            // header was dated from.
            if ((US_DAYS_NUMS[todayNum] - 1) == i && Utils.isToday(tempTime)) {//高亮当天
                ll.setBackgroundColor(getResources().getColor(R.color.comm_yellow));
                weekTextView.setTextColor(getResources().getColor(R.color.comm_black));
                dateTextView.setTextColor(getResources().getColor(R.color.comm_black));
            }
            weekTextView.setPadding(twoW, 0, twoW, 2 * twoW);
            weekTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            ll.addView(weekTextView);
            addView(ll);
        }
    }

    /**
     * Measures the whole display rather than this view, so the column sizes assume the grid spans
     * the screen width.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Changing either total rebuilds the whole view and redraws the current courses.
     */
    public void setTotalJC(int totalJC) {
        this.totalJC = totalJC;
        refreshCurrentLayout();
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
        refreshCurrentLayout();
    }

    private void refreshCurrentLayout() {
        // Once flCourseContent is rebuilt, the old cached blocks are not its children.
        // clearViewsIfNeeded then only empties the list. init dates the header from now, so the
        // week shown (resetDatesOfMonth) is dated again, with the new totalDay.
        long shownTime = tempTime;
        // removeAllViews drops the header, ScrollView, markers and blocks; drawFrame then rebuilds
        // them with sizes from the new totals, and updateCourseViews redraws the kept course list.
        removeAllViews();
        init(getContext());
        datesOfMonth = getOneWeekDatesOfMonth(shownTime);
        drawFrame();
        updateCourseViews();
    }

    /**
     * 课程点击接口
     */
    public interface OnCourseItemClickListener {
        /**
         * Receives the clicked block's TextView together with the course's section, week_no and
         * bean.
         */
        void onCourseItemClick(TextView currentTV, int jieci, int day, ScheduleBean c);
    }


}
