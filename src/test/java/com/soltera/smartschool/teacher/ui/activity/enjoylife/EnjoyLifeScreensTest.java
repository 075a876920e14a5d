/*
 * Opens CirclePreImageActivity through its static starter with three local paths, starting at
 * index 1. It checks the page count, the current page and the (2/3) title counter. The test
 * listens on the default EventBus only around the delete click, so onEvent keeps the MessageEvent
 * that delete posts. After the delete it checks the event's fields, the shorter pager and the new
 * counter.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.constent.MessageType;
import com.soltera.smartschool.teacher.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnjoyLifeScreensTest {
    /**
     * Last MessageEvent delivered while the test was registered; it stays null if none arrived.
     */
    private MessageEvent deleted;

    @Subscribe
    public void onEvent(MessageEvent event) {
        deleted = event;
    }

    /** The upload screen previews its picked photos from the tapped one and may delete it. */
    @Test
    public void previewShowsHandedPicturesAndHandsBackTheDeletedOne() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        // Position 1 of the three paths is the start page, and the counter is one-based, hence
        // (2/3).
        CirclePreImageActivity.startImagePagerActivity(caller, 2, photos, 1,
                new CirclePreImageActivity.ImageSize(100, 100), true, true, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CirclePreImageActivity preview = Robolectric.buildActivity(CirclePreImageActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) preview.findViewById(R.id.screens_viewpager_preimage);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(preview.tv_center_title.getText().toString().endsWith("(2/3)"));

        // Registered only around the click and unregistered in finally, so a failing click does
        // not leave the test subscribed to the default bus.
        EventBus.getDefault().register(this);
        try {
            preview.findViewById(R.id.tv_right_title_layout).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Built with the expected arguments only to compare data and flag field by field.
        MessageEvent expected = new MessageEvent(MessageType.DELETE_IMAGE, 1, 2);
        assertEquals(MessageType.DELETE_IMAGE, deleted.messageType);
        assertEquals(expected.data, deleted.data);
        assertEquals(expected.flag, deleted.flag);
        assertEquals(2, pager.getAdapter().getCount());
        // With one of three pictures removed, the counter reads (1/2).
        assertTrue(preview.tv_center_title.getText().toString().endsWith("(1/2)"));
    }
}
