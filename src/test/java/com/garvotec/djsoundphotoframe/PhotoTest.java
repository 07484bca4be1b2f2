/*
 * Covers the photo path of the editor: picking an image through the gallery intent, resolving its
 * path, moving it with one finger and pinching it with two. It also checks the frame strip overlay
 * and the effect strip's filters. Each test starts from the editor that EditorTestBase launches
 * and uses its pickPhoto, touch and drawing helpers.
 */
package com.garvotec.djsoundphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotec.djsoundphotoframe.Utils.HorizontalListView;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Picking a photo, moving and zooming it, framing it, applying effects. */
public class PhotoTest extends EditorTestBase {

    private ImageView photo() {
        return activity.findViewById(R.id.iv_img);
    }

    private Bitmap photoBitmap() {
        // The cast holds only when the shown drawable is a BitmapDrawable, so these reads require
        // a photo to be shown.
        return ((BitmapDrawable) photo().getDrawable()).getBitmap();
    }

    @Test
    public void pickedImageIsShownFromTheMediaStorePath() throws Exception {
        File file = photoFile();
        // A gallery app's answer to the pick, whose provider knows the image's file path.
        Uri picked = Uri.parse("content://gallery.app/images/7");
        // A one-row cursor whose DATA column holds the temp file's path; the resolver answers any
        // query for this exact URI with it.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{file.getPath()}});
        shadowOf(activity.getContentResolver()).setCursor(picked, row);

        tap(R.id.llGallery);
        // peek leaves the pick intent queued, so pickPhoto can still take it and answer it.
        Intent pick = shadowOf(activity).peekNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        pickPhoto(picked);
        Bitmap shown = photoBitmap();
        // A quarter of the width lies in the orange half and three quarters in the blue half, so
        // the image is shown the right way round.
        assertEquals(LEFT, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(RIGHT, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2));
    }

    @Test
    public void realPathFallsBackToTheUriTextAndACancelledPickChangesNothing() {
        Uri file = Uri.parse("file:///sdcard/DCIM/a.jpg");
        // For a file: URI the method is expected to return the URI's own text unchanged.
        assertEquals("file:///sdcard/DCIM/a.jpg", Utilss.getRealPathFromUri(activity, file));

        tap(R.id.llGallery);
        // A cancelled result carries no data, and the image view must stay empty.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertNull(photo().getDrawable());
    }

    @Test
    public void dragMovesAndPinchScalesAndRotatesThePhoto() throws Exception {
        pickPhoto(Uri.fromFile(photoFile()));
        View canvas = activity.findViewById(R.id.sticker_view);
        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, 130, 120);
        touch(canvas, MotionEvent.ACTION_UP, 130, 120);
        // A drag of (30, 20) must shift the photo by the same amount.
        assertEquals(30f, photo().getTranslationX(), 0.5f);
        assertEquals(20f, photo().getTranslationY(), 0.5f);

        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down at (150, 100), 50 px to the right of the first, with pointer
        // index 1 encoded in the action bits.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, 100, 100, 100, 200);
        // Moving the second finger to (100, 200) makes the gap 100 px, twice the 50 px, for a
        // scale of 2; the line turns from pointing right to pointing down, which is 90 degrees
        // with y growing downward.
        assertEquals(2f, photo().getScaleX(), 0.01f);
        assertEquals(90f, photo().getRotation(), 0.5f);
    }

    @Test
    public void frameStripTogglesAndPutsTheTappedFrameOverThePhoto() {
        HorizontalListView strip = activity.findViewById(R.id.grid_Frame);
        tap(R.id.llFrame);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The strip holds 20 frames; position 2 must give frame3, one-based drawable names for
        // zero-based positions.
        assertEquals(20, strip.getAdapter().getCount());
        strip.performItemClick(null, 2, 2);
        ImageView frame = activity.findViewById(R.id.iv_frm);
        assertEquals(R.drawable.frame3, shadowOf(frame.getDrawable()).getCreatedFromResId());
        // FIT_XY stretches the frame to fill the whole overlay.
        assertEquals(ImageView.ScaleType.FIT_XY, frame.getScaleType());
        // A second tap on Frame hides the strip as GONE.
        tap(R.id.llFrame);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void effectsStripFiltersThePhotoAndOriginalRestoresIt() throws Exception {
        tap(R.id.lleffect);
        // Without a photo, Effects only shows this toast, including its trailing space.
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());

        pickPhoto(Uri.fromFile(photoFile()));
        Bitmap original = photoBitmap();
        tap(R.id.lleffect);
        LinearLayout strip = activity.findViewById(R.id.llhsList);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsFilterList).getVisibility());
        // The labels are in strip order, so child 7 below is Inkwell and child 0 is Original.
        String[] labels = {"Original", "1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo",
                "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll"};
        assertEquals(labels.length, strip.getChildCount());
        Set<Integer> looks = new HashSet<>();
        for (int i = 0; i < labels.length; i++) {
            View entry = strip.getChildAt(i);
            assertEquals(labels[i], ((TextView) entry.findViewById(R.id.tvEffectName)).getText().toString());
            Bitmap thumb = ((BitmapDrawable) ((ImageView) entry.findViewById(R.id.ivThumb)).getDrawable()).getBitmap();
            // Samples each thumbnail at (10, 60); the set ends up with 18 members only if every
            // filter gives a different colour there.
            looks.add(thumb.getPixel(10, 60));
        }
        assertEquals("every thumbnail looks different", labels.length, looks.size());

        // Applies Inkwell by clicking its llThumb; the pixel read is in the former orange half,
        // and equal red, green and blue means grey.
        strip.getChildAt(7).findViewById(R.id.llThumb).performClick();
        int inkwell = photoBitmap().getPixel(original.getWidth() / 4, original.getHeight() / 2);
        assertTrue("Inkwell is grey", Color.red(inkwell) == Color.green(inkwell) && Color.green(inkwell) == Color.blue(inkwell));
        strip.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        // sameAs compares size, config and every pixel, so Original must restore the photo
        // exactly.
        assertTrue(original.sameAs(photoBitmap()));
    }
}
