/*
 * Exercises saving: with a photo, a frame and two stickers, Save writes a trimmed JPEG to the
 * app's folder, tells the media scanner and moves to the share screen. The share screen is then
 * started from that intent and must show the same bitmap and send the file. Two more tests show
 * that nothing is saved without a photo or without the storage permission.
 */
package com.garvotec.djsoundphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.garvotec.djsoundphotoframe.Sticker.DrawableSticker;
import com.garvotec.djsoundphotoframe.Utils.Constant;
import com.garvotec.djsoundphotoframe.Utils.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Saving the edited picture, then sharing it. */
public class SaveTest extends EditorTestBase {

    private static File[] saved() {
        // listFiles returns null when the folder does not exist yet, which counts as nothing
        // saved.
        File[] files = new File(Environment.getExternalStorageDirectory(), Constant.Edit_Folder_name).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * JPEG is lossy, so each channel may differ by less than 24; the message shows both colours in
     * hex.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 24
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    @Test
    public void saveWritesTheTrimmedEditorAsJpegAndTheShareScreenSendsIt() throws Exception {
        pickPhoto(Uri.fromFile(photoFile()));
        tap(R.id.llFrame);
        ((HorizontalListView) activity.findViewById(R.id.grid_Frame)).performItemClick(null, 4, 4);
        activity.stickerView.addSticker(new DrawableSticker(activity.getDrawable(R.drawable.s9)));
        activity.loadSticker("Hello");
        View canvas = activity.findViewById(R.id.sticker_view);
        // The canvas as drawn before saving is the reference for the saved pixels.
        Bitmap editor = drawn(canvas);
        // Granted before Save; the last test shows what happens without it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        tap(R.id.llSave);
        assertEquals(1, saved().length);
        File file = saved()[0];
        // The name must be eight digits, an underscore, six digits, then .jpeg.
        assertTrue(file.getName(), file.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
        // The editor's transparent margin around the canvas is trimmed off.
        assertEquals(canvas.getWidth(), jpeg.getWidth(), 1);
        assertEquals(canvas.getHeight(), jpeg.getHeight(), 1);
        // (4, 4) sits near the corner where the frame lies; the other three points run across the
        // middle through both halves of the photo.
        int[][] points = {{4, 4}, {canvas.getWidth() / 4, canvas.getHeight() / 2}, {canvas.getWidth() / 2, canvas.getHeight() / 2},
                {canvas.getWidth() * 3 / 4, canvas.getHeight() / 2}};
        for (int[] p : points) {
            assertClose(editor.getPixel(p[0], p[1]), jpeg.getPixel(p[0], p[1]));
        }
        boolean scanned = false;
        // Any broadcast of ACTION_MEDIA_SCANNER_SCAN_FILE whose data is this file's URI counts.
        for (Intent broadcast : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction()) && Uri.fromFile(file).equals(broadcast.getData());
        }
        assertTrue("the media scanner is told of the file", scanned);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // Saving starts ShareActivity and finishes the editor.
        assertTrue(activity.isFinishing());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_share)).getDrawable()).getBitmap();
        // The share screen must show the bitmap held in the static
        // EditActivity.finalEditedBitmapImage.
        assertTrue(shown.sameAs(EditActivity.finalEditedBitmapImage));
        share.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The file URI goes out as the EXTRA_STREAM of an image/jpeg send.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutAPhotoNothingIsSaved() {
        tap(R.id.llSave);
        assertEquals("Plz Select Photo First", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().length);
        // No photo: only a toast, no file and no share screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutThePermissionItIsRequestedAndNothingIsSaved() throws Exception {
        pickPhoto(Uri.fromFile(photoFile()));
        tap(R.id.llSave);
        // Without the permission, Save requests WRITE_EXTERNAL_STORAGE, writes nothing and stays
        // in the editor.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, saved().length);
        assertFalse(activity.isFinishing());
    }
}
