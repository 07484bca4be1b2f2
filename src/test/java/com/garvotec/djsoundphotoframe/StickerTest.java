/*
 * Tests the sticker panel and the sticker canvas. The panel's tabs page through the sticker list,
 * a tap toggles a sticker's selection and the count, and the check adds every selected sticker and
 * clears the selection while the cross adds none. On the canvas, a tap targets the topmost
 * sticker, a drag moves it, a pinch scales it, its bounds are clamped to the canvas, and locking
 * makes it ignore touches.
 */
package com.garvotec.djsoundphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garvotec.djsoundphotoframe.Sticker.DrawableSticker;
import com.garvotec.djsoundphotoframe.Sticker.Sticker;
import com.garvotec.djsoundphotoframe.Sticker.StickerData;
import com.garvotec.djsoundphotoframe.Sticker.TextSticker;
import com.garvotec.djsoundphotoframe.Sticker.TextStickerView;
import com.garvotec.djsoundphotoframe.Utils.Constant;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;

/** The tabbed sticker panel, and stickers on the canvas. */
public class StickerTest extends EditorTestBase {

    private GridView page(int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        idle();
        // setCurrentItem plus idle makes the pager add the page's fragment; FragmentPagerAdapter
        // tags it "android:switcher:" plus pager id and position, and its root view is the page's
        // GridView.
        return (GridView) activity.getFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
    }

    private int stickerColour(int drawable, int x, int y) {
        // The expected colour is read from the sticker drawable itself, so the canvas checks do
        // not depend on its art.
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(x, y);
    }

    @Test
    public void selectedStickersFromTwoPagesAreAddedByTheCheck() {
        // The static count is reset first, so the count below starts from zero.
        Constant.stickerValue = 0;
        tap(R.id.llSticker);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stickerFullLayout).getVisibility());
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        int[] icons = {R.drawable.s1, R.drawable.s103, R.drawable.s144, R.drawable.s174, R.drawable.s279};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], shadowOf(((ImageView) tabs.getTabAt(i)).getDrawable()).getCreatedFromResId());
        }
        TextView count = activity.findViewById(R.id.stickerCount);
        page(0).performItemClick(null, 0, 0);
        GridView last = page(4);
        // The last page holds the list's entries from 279 on, 392 - 279 = 113 stickers.
        assertEquals(392 - 279, last.getCount());
        // Three taps on the last sticker select, deselect and select it again, so together with
        // page 0's first sticker the count reads 2.
        for (int taps = 0; taps < 3; taps++) {
            last.performItemClick(null, last.getCount() - 1, 0);
        }
        assertEquals("2", count.getText().toString());

        // The check must close the panel, reset the count to 0 and clear the selected flag of
        // every sticker in the list.
        tap(R.id.stickerCheck);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.stickerFullLayout).getVisibility());
        assertEquals("0", count.getText().toString());
        for (StickerData sticker : Constant.stickerArrayList) {
            assertFalse(sticker.isSelected());
        }
        // s391 (a triangle) lies over s0 (a circle), both in the middle of the canvas.
        TextStickerView canvas = activity.findViewById(R.id.sticker_view);
        Bitmap drawn = drawn(canvas);
        int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2;
        // The point 18 px below the centre must show s391, which shows it was added after s0 and
        // is drawn over it.
        assertEquals(stickerColour(R.drawable.s391, 32, 50), drawn.getPixel(cx, cy + 18));
        // 24 px left of the centre only the circle s0 reaches.
        assertEquals(stickerColour(R.drawable.s0, 32, 32), drawn.getPixel(cx - 24, cy));
    }

    @Test
    public void crossClosesAndClearsWithoutAdding() {
        tap(R.id.llSticker);
        page(2).performItemClick(null, 0, 0);
        // The cross closes the panel and resets the count, and the canvas centre stays white
        // because nothing was added.
        tap(R.id.stickerCross);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.stickerFullLayout).getVisibility());
        assertEquals(0, Constant.stickerValue);
        View canvas = activity.findViewById(R.id.sticker_view);
        assertEquals(Color.WHITE, drawn(canvas).getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
    }

    @Test
    public void tapPicksTheTopStickerAndATextStickerBecomesTheTarget() {
        TextStickerView canvas = activity.stickerView;
        activity.loadSticker("Hello");
        TextSticker text = activity.temp_sticker;
        // Cleared so that the next assertion shows whether a tap sets it again.
        activity.temp_sticker = null;
        canvas.addSticker(new DrawableSticker(activity.getDrawable(R.drawable.s5)));
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
        // Tapping the centre hits s5, the sticker added last, and a drawable sticker never becomes
        // the text target.
        tapAt(canvas, cx, cy);
        assertNull("the drawable sticker on top took the tap", activity.temp_sticker);
        // 120 px left of the centre lies outside s5 but inside the wider "Hello" text, so the same
        // TextSticker becomes the target.
        tapAt(canvas, cx - 120, cy);
        assertSame(text, activity.temp_sticker);
    }

    @Test
    public void stickerMovesZoomsStaysInsideAndIgnoresTouchesWhenLocked() {
        TextStickerView canvas = activity.stickerView;
        Sticker sticker = new DrawableSticker(activity.getDrawable(R.drawable.s5));
        canvas.addSticker(sticker);
        RectF start = sticker.getMappedBounds();
        float x = start.centerX(), y = start.centerY();
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_MOVE, x + 40, y + 30);
        touch(canvas, MotionEvent.ACTION_UP, x + 40, y + 30);
        // A drag of (40, 30) from the sticker's centre must move its bounds by the same amount.
        assertEquals(start.left + 40, sticker.getMappedBounds().left, 0.5f);
        assertEquals(start.top + 30, sticker.getMappedBounds().top, 0.5f);

        x += 40;
        y += 30;
        // Fingers 20 px apart move to 40 px apart, so the sticker's width must double; no up is
        // sent, and the next down starts a new gesture.
        touch(canvas, MotionEvent.ACTION_DOWN, x - 10, y);
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y, x + 10, y);
        touch(canvas, MotionEvent.ACTION_MOVE, x - 20, y, x + 20, y);
        assertEquals(2 * start.width(), sticker.getMappedBounds().width(), 0.5f);

        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_MOVE, x + 5000, y);
        touch(canvas, MotionEvent.ACTION_UP, x + 5000, y);
        // A 5000 px drag to the right is clamped so that the sticker's right edge sits on the
        // canvas edge.
        assertEquals(canvas.getWidth(), sticker.getMappedBounds().right, 0.5f);

        RectF before = sticker.getMappedBounds();
        canvas.setLocked(true);
        touch(canvas, MotionEvent.ACTION_DOWN, before.centerX(), before.centerY());
        touch(canvas, MotionEvent.ACTION_MOVE, before.centerX() - 50, before.centerY());
        // Once locked, a drag must leave the bounds equal to those read before it.
        assertEquals(before, sticker.getMappedBounds());
    }
}
