/*
 * Checks how the editor looks right after launch and how Back behaves. The first test reads window
 * flags, toolbar labels, panel visibility and startup data. The second opens the text panel, backs
 * out of it without a dialog, then shows that the exit dialog's negative button keeps the editor
 * and its positive button finishes it.
 */
package com.garvotec.djsoundphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotec.djsoundphotoframe.Utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The editor opens, and Back first closes panels, then asks before leaving. */
public class EditorTest extends EditorTestBase {

    @Test
    public void opensLandscapeFullscreenWithToolbarAndPanels() {
        // The launcher intent resolves to EditActivity, so the manifest's launch entry is the
        // editor itself.
        assertEquals(EditActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Tests the FLAG_FULLSCREEN bit of the window's layout flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // tools and words pair by index, and each toolbar item's first child must be its label
        // TextView.
        int[] tools = {R.id.llBack, R.id.llGallery, R.id.llFrame, R.id.lleffect, R.id.llSticker, R.id.llText, R.id.llSave};
        String[] words = {"Back", "Gallery", "Frame", "Effects", "Sticker", "Text", "Save"};
        for (int i = 0; i < tools.length; i++) {
            LinearLayout tool = activity.findViewById(tools[i]);
            assertTrue(tool.isShown());
            assertEquals(words[i], ((TextView) tool.getChildAt(0)).getText().toString());
        }
        assertNotNull(((ViewGroup) activity.findViewById(R.id.tab)).findViewById(R.id.viewpagertab));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.stickerFullLayout).getVisibility());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.font_list)).getAdapter().getItemCount());
        // The static sticker list holds 392 entries once the editor has started; StickerTest's
        // page counts depend on this total.
        assertEquals(392, Constant.stickerArrayList.size());
    }

    @Test
    public void backClosesPanelsThenConfirmsExit() {
        tap(R.id.llText);
        tap(R.id.llBack);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rel_text).getVisibility());
        // No dialog yet: the first Back only hid the text panel.
        assertEquals(null, ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirm", ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button dismisses the dialog, and idle runs any posted work before
        // isFinishing is read.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button the editor must be finishing.
        idle();
        assertTrue(activity.isFinishing());
    }
}
