package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.teacher.BackendJobTest;
import com.soltera.smartschool.teacher.JobTestSupport;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.soltera.smartschool.teacher.JobTestSupport.next;
import static com.soltera.smartschool.teacher.JobTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15 the class album from the EnjoyLife tab: its photos, and a tapped photo in the preview, deleted there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassAlbumJobTest extends BackendJobTest {

    @Test
    public void albumListsTheClassPhotosPreviewsAndDeletesTheTappedOne() throws Exception {
        MainActivity main = JobTestSupport.signIn();
        settle();
        main.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.ll_class_notice_photo).performClick();
        ClassActivity album = Robolectric.buildActivity(ClassActivity.class, next(main)).setup().get();
        settle();
        assertEquals("一年级1班", album.tv_center_title.getText().toString());
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recyclerview_class);
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        tap(grid, second.getLeft() + 5, second.getTop() + 5);
        // Handed over as Android hands it: the photo list is a copy, not the album's own list.
        Parcel parcel = Parcel.obtain();
        next(album).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        ClassPreImageActivity preview = Robolectric.buildActivity(ClassPreImageActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewpager_class)).getCurrentItem());
        String who = ((TextView) preview.findViewById(R.id.tv_upload_people)).getText().toString();
        assertTrue(who, who.endsWith("李老师"));

        // Deleted from the preview, the picture leaves the album.
        preview.findViewById(R.id.tv_right_title_layout).performClick();
        settle();
        assertEquals("12", lastSent("/exam/file/delete").get("id"));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(2, backend.received("/exam/file/query/page").size());
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
