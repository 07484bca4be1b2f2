/*
 * Shared Robolectric set-up for the editor tests: each test gets a freshly launched EditActivity
 * and helpers that act as a user would. AsyncTasks run inline and the paused main looper is
 * drained after each action by idle, so every step has finished before it is asserted. The photo,
 * touch and drawing helpers build real inputs: a two-colour PNG, a gallery result, raw
 * multi-pointer MotionEvents, and a bitmap of what a view draws.
 */
package com.garvotec.djsoundphotoframe;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the editor as Android does and drives it as a user: taps, touches, a picked photo.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {
    /**
     * Recreated by startEditor before every test, so no editor state carries from one test to the
     * next.
     */
    protected EditActivity activity;

    @Before
    public void startEditor() {
        // The app's AsyncTasks run their background work at once, so each step is finished when checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Started as the launcher starts the app: by the launch intent that the manifest declares.
        Context app = RuntimeEnvironment.getApplication();
        // Relies on the manifest declaring a launcher entry for this package; EditorTest confirms
        // it resolves to EditActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start, resume and visible, so its views are
        // laid out before the test touches them.
        activity = Robolectric.buildActivity(EditActivity.class, launch).setup().get();
        idle();
    }

    protected static void idle() {
        // With the paused main looper, posted messages run only when idled; this runs everything
        // due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tap(int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // performClick calls the click listener directly, without any touch events.
        view.performClick();
        idle();
    }

    /**
     * The two halves' colours differ in red and blue, so a pixel read tells which half it came
     * from.
     */
    protected static final int LEFT = Color.rgb(200, 120, 60), RIGHT = Color.rgb(60, 120, 200);

    /** A photo file: its left half orange, its right half blue. */
    protected static File photoFile() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(LEFT);
        // After the whole 200x100 bitmap is filled orange, the clip limits the blue fill to x 100
        // to 199, so x 50 reads LEFT and x 150 reads RIGHT.
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(RIGHT);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the decoded pixels match LEFT
            // and RIGHT exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps Gallery and answers the pick with the given image, then waits for Glide to show it. */
    protected void pickPhoto(Uri image) throws Exception {
        tap(R.id.llGallery);
        // getNextStartedActivity removes the pick intent from the queue so that the result can be
        // returned against it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A RESULT_OK with the image URI as data stands for the gallery's answer.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        ImageView photo = activity.findViewById(R.id.iv_img);
        // Glide decodes off the main thread, so this polls up to 500 times at 20 ms, about 10
        // seconds, draining the main looper each time so the result gets set on the view.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull("the picked photo is shown", photo.getDrawable());
    }

    /** Sends one touch: each pair in xy is a pointer's x and y, in the view's own frame. */
    protected static void touch(View view, int action, float... xy) {
        // An odd trailing value in xy is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids are 0, 1 and so on in argument order; for ACTION_POINTER_DOWN the caller
            // must encode the pointer index into action itself.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta and button state, device, edge flags, source
        // and flags are 0, and both precisions are 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Dispatching to the view itself means the coordinates are in its own frame, and the event
        // goes through its touch listener and onTouchEvent as a real touch would.
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once the view has handled it.
        event.recycle();
    }

    /** A tap without moving at (x, y), in the view's own frame. */
    protected static void tapAt(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** The view as drawn. */
    protected static Bitmap drawn(View view) {
        // The view must already be laid out, since createBitmap throws IllegalArgumentException
        // for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
