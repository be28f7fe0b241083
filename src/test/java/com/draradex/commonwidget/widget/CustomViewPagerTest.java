/*
 * Builds a CustomViewPager with three empty pages, lays it out at 1080 by 1000 and starts on page
 * 1. It then feeds one finger gesture that drags left and comes back almost to its start before
 * lifting. Frames are advanced by idling the looper and calling computeScroll. The test checks
 * that the scroll states ran from dragging to idle and that the pager rests on page 1. It also
 * checks that exactly one single-touch callback fired.
 */
package com.draradex.commonwidget.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The pager as a finger moves it: a drag that comes back near where it started before the finger
 * lifts ends and the page settles back, and the lift still counts as a single touch.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {

    @Test
    public void dragBackToTheStartEndsAndSettles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(activity);
        // The page view itself is the key object, so isViewFromObject matches by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        List<View> touches = new ArrayList<>();
        pager.setOnSingleTouchListener(touches::add);
        activity.setContentView(pager, new FrameLayout.LayoutParams(1080, 1000));
        // Explicit measure and layout fix the width at 1080, so page offsets are multiples of 1080
        // without a real layout pass.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1000);
        // The jump is not animated, and idling flushes it. The page-change listener is added only
        // afterwards, so states holds only the gesture's transitions.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> states = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                states.add(state);
            }
        });

        long down = SystemClock.uptimeMillis();
        // From the down at x 540 the finger moves 120 px left to 420 and returns to 538, ending 2
        // px from its start.
        float[][] path = {{540, 500}, {500, 500}, {420, 500}, {480, 500}, {538, 500}};
        for (int i = 0; i < path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // All events share downTime, so they form one gesture. The moves are at +20 to +80 ms
            // and the up at +100 ms.
            touch(pager, down, down + 20L * i, action, path[i]);
        }
        touch(pager, down, down + 20L * path.length, MotionEvent.ACTION_UP, new float[]{538, 500});
        // Frames for two seconds: each draw lets the pager's scroller move it on.
        for (int frame = 0; frame < 120; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }

        assertEquals(ViewPager.SCROLL_STATE_DRAGGING, (int) states.get(0));
        assertEquals(ViewPager.SCROLL_STATE_IDLE, (int) states.get(states.size() - 1));
        // Page 1 times the 1080 px width gives scrollX 1080, so the page settled fully back.
        assertEquals(1080, pager.getScrollX());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, touches.size());
    }

    private static void touch(View view, long downTime, long time, int action, float[] at) {
        // Metastate 0 means no modifier keys. recycle returns the event to the pool once dispatch
        // has finished with it.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, at[0], at[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
