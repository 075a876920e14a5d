/*
 * Menu screen with three entries (the teacher's own attendance statistics, student leave approval
 * and student statistics) and a close button. Each time it starts, the three entries are revealed
 * one after another by sliding up. Picking an entry launches its screen and then finishes this
 * one, so the menu does not stay in the back stack.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoyteach.classattendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltera.smartschool.teacher.R;

public class StatisticsApprovalActivity extends Activity {

    @BindView(R.id.my_atatistics)
    LinearLayout myAtatistics;
    @BindView(R.id.student_leave_approval)
    LinearLayout studentLeaveApproval;
    @BindView(R.id.student_atatistics)
    LinearLayout studentAtatistics;
    @BindView(R.id.close)
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_approval);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart, unlike onCreate, runs again whenever the screen comes back into view, so the
        // entrance replays. The 200, 300 and 400 ms delays start the three entries 100 ms apart.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                viewTranslate(myAtatistics);
            }
        }, 200);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                viewTranslate(studentLeaveApproval);
            }
        }, 300);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                viewTranslate(studentAtatistics);
            }
        }, 400);
    }

    @OnClick({R.id.my_atatistics, R.id.student_leave_approval, R.id.student_atatistics, R.id.close})
    public void onViewClicked(View view) {
        // Only the four ids bound in the binding class are handled; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.my_atatistics:
                startActivity(new Intent(this, MyAtatisticsActivity.class));
                finish();
                break;
            case R.id.student_leave_approval:
                startActivity(new Intent(this, StudentLeaveApprovalActivity.class));
                finish();
                break;
            case R.id.student_atatistics:
                startActivity(new Intent(this, StudentAtatisticsActivity.class));
                finish();
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    /**
     * 显示传入的控件，并让它从下方平移进入
     */
    public void viewTranslate(View view) {
        view.setVisibility(View.VISIBLE);
        // Offsets are in pixels: the view starts 500 px below its laid-out position and reaches it
        // in 200 ms, and setFillAfter keeps the final position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 500, 0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        view.setAnimation(translateAnimation);
        view.setAnimation(translateAnimation);
    }
}
