package com.soltera.smartschool.teacher.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.view.Guide.Guide;
import com.soltera.smartschool.teacher.view.Guide.GuideBuilder;
import com.soltera.smartschool.teacher.view.Guide.style.EnjoyLifeCircleComponent;
import com.soltera.smartschool.teacher.view.circleprogress.ArcProgress;
import com.soltera.smartschool.teacher.view.horizontalrecycleview.PullRefreshRecyclerView;
import com.soltera.smartschool.teacher.view.label.FlowLayout;
import com.soltera.smartschool.teacher.view.marqueeview.MarqueeLayout;
import com.soltera.smartschool.teacher.view.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchViewsBLoadTest {
    static void draw(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 300, Math.max(1, v.getMeasuredHeight()));
        v.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }
    @Test
    public void smoke() {
        Context c = RuntimeEnvironment.getApplication();
        FlowLayout f = new FlowLayout(c);
        f.setMaxLines(1);
        for (int i = 0; i < 5; i++) { TextView t = new TextView(c); t.setText("label label label label label label " + i); f.addView(t, new FlowLayout.LayoutParams(-2, -2)); }
        draw(f);
        int shown = 0; for (int i = 0; i < 5; i++) if (f.getChildAt(i).getWidth() > 0) shown++;
        for (int i = 0; i < 5; i++) System.out.println("flow child " + f.getChildAt(i).getLeft() + ".." + f.getChildAt(i).getRight());
        f.setMaxLines(1);
        ArcProgress a = new ArcProgress(c, null); a.setProgress("40"); a.setSuffixText("%"); draw(a);
        a.setProgress(""); a.setSuffixText("待使用"); draw(a);
        MarqueeLayout m = new MarqueeLayout(c); m.setContent("【通知】abc"); draw(m);
        draw(new PhotoView(c));
        PullRefreshRecyclerView p = new PullRefreshRecyclerView(c, null); draw(p);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(act); View target = new View(act); target.setId(12345);
        root.addView(target, new FrameLayout.LayoutParams(100, 50)); act.setContentView(root);
        GuideBuilder b = new GuideBuilder().setTargetViewId(12345).setAlpha(150).setHighTargetCorner(10).setHighTargetPadding(-1).setOverlayTarget(false).setOutsideTouchable(false);
        EnjoyLifeCircleComponent comp = new EnjoyLifeCircleComponent(); b.addComponent(comp);
        final Guide g = b.createGuide(); g.setShouldCheckLocInWindow(true);
        comp.setOnclickListener(new EnjoyLifeCircleComponent.OnClickListener() { public void onClick() { g.dismiss(); } });
        int before = ((FrameLayout) act.getWindow().getDecorView()).getChildCount();
        g.show(act);
        assertEquals(before + 1, ((FrameLayout) act.getWindow().getDecorView()).getChildCount());
        View d = act.getWindow().getDecorView(); d.draw(new Canvas(Bitmap.createBitmap(Math.max(1,d.getWidth()), Math.max(1,d.getHeight()), Bitmap.Config.ARGB_8888)));
        g.dismiss();
        assertEquals(before, ((FrameLayout) act.getWindow().getDecorView()).getChildCount());
    }
}
