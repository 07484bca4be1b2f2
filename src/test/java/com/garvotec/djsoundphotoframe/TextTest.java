/*
 * Tests the text tools and the LineColorPicker they colour with. A text sticker is added through
 * the "Set Text" dialog and becomes the target that the colour, font, edit and shadow panels
 * change, each panel swapping with the font menu and back. Without a target, font and edit only
 * show an alert view. The last test builds a vertical LineColorPicker from attributes and checks
 * its drawing and tap mapping pixel by pixel.
 */
package com.garvotec.djsoundphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import uz.shift.colorpicker.LineColorPicker;

/** Text stickers, and the colour line they are coloured with. */
public class TextTest extends EditorTestBase {

    /**
     * The latest dialog must be the "Set Text" MaterialDialog; idle lets the input watcher update
     * the positive button before it is checked or clicked.
     */
    private MaterialDialog setText(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Set Text", dialog.getTitleView().getText().toString());
        dialog.getInputEditText().setText(text);
        idle();
        return dialog;
    }

    private Bitmap canvas() {
        return drawn(activity.findViewById(R.id.sticker_view));
    }

    /**
     * Counts the pixels exactly equal to colour, scanning the whole bitmap.
     */
    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                n += bitmap.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    private void assertShown(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the window's whole view tree, because the alert appears as a view rather than
        // as a dialog or toast.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text + " is shown", found.isEmpty());
    }

    @Test
    public void addColourFontEditAndShadowTheTargetText() {
        tap(R.id.llText);
        tap(R.id.fontAdd);
        // One character leaves the positive button disabled.
        assertFalse("one character is too short", setText("A").getActionButton(DialogAction.POSITIVE).isEnabled());
        setText("Hello").getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Confirming makes the new sticker the text target.
        assertEquals("Hello", activity.temp_sticker.getText());

        tap(R.id.fontColor);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearFontView).getVisibility());
        View picker1 = activity.findViewById(R.id.picker1);
        // If the colour line holds 37 cells, as cellSize divides the width evenly, x lands in the
        // middle of cell 12, and the test expects that cell to make the text pure green; y 5 is
        // inside the line.
        tapAt(picker1, picker1.getWidth() * 12.5f / 37, 5);
        assertTrue("the text is green", count(canvas(), Color.GREEN) > 50);
        tap(R.id.text_color_view_back);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearFontView).getVisibility());

        tap(R.id.fontType);
        RecyclerView fonts = activity.findViewById(R.id.font_list);
        assertEquals(activity.fontProvider.getFontNames().get(0), ((TextView) fonts.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        Bitmap before = canvas();
        fonts.getChildAt(2).findViewById(R.id.textView).performClick();
        idle();
        assertFalse("the typeface changed the text", before.sameAs(canvas()));
        // The clicked font's border shows while the first font's border is hidden again.
        assertEquals(View.VISIBLE, fonts.getChildAt(2).findViewById(R.id.border).getVisibility());
        assertEquals(View.INVISIBLE, fonts.getChildAt(0).findViewById(R.id.border).getVisibility());
        tap(R.id.text_font_view_back);

        tap(R.id.fontEdit);
        // The edit dialog opens filled with the target's current text.
        assertEquals("Hello", ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().getText().toString());
        setText("World").getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("World", activity.temp_sticker.getText());

        tap(R.id.fontShadow);
        before = canvas();
        View picker3 = activity.findViewById(R.id.picker3);
        // A tap on the middle of picker3 sets the shadow colour, and the radius seek bar then
        // gives the shadow a size.
        tapAt(picker3, picker3.getWidth() / 2f, 5);
        ((SeekBar) activity.findViewById(R.id.radiusSeekbar)).setProgress(10);
        assertFalse("the text has a shadow", before.sameAs(canvas()));
        tap(R.id.text_shadow_view_back);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearFontView).getVisibility());
    }

    @Test
    public void withoutATargetFontAndEditOnlyAlert() {
        String alert = activity.getString(R.string.alert);
        tap(R.id.llText);
        tap(R.id.fontType);
        RecyclerView fonts = activity.findViewById(R.id.font_list);
        fonts.getChildAt(0).findViewById(R.id.textView).performClick();
        // The alert is shown after a delay, so the looper is advanced by 500 ms of clock time
        // rather than just idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertShown(alert);

        tap(R.id.fontEdit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertShown(alert);
        // Without a target, no dialog opens and no sticker becomes the target.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(activity.temp_sticker);
    }

    @Test
    public void colourLineReadsItsAttributesAndPicksTheCellUnderTheFinger() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(uz.shift.colorpicker.R.attr.orientation, "vertical")
                .addAttribute(uz.shift.colorpicker.R.attr.selectedColorIndex, "2")
                .build();
        LineColorPicker picker = new LineColorPicker(activity, attrs);
        picker.setColors(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.BLACK});
        // A 30x400 vertical strip of 4 colours gives 100 px cells and a 5 px inset.
        picker.layout(0, 0, 30, 400);
        Bitmap drawn = drawn(picker);
        // y 250 is in cell 2, the selected index from the attribute, so it fills x 0; y 150 is in
        // unselected cell 1, which starts at x 5, so x 0 is transparent.
        assertEquals("the selected cell is drawn full width", Color.BLUE, drawn.getPixel(0, 250));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(0, 150));

        int[] picked = new int[1];
        picker.setOnColorChangedListener(colour -> picked[0] = colour);
        // y 150 divided by 100 gives cell 1, green: the listener receives it and that cell is
        // redrawn across the full width.
        tapAt(picker, 15, 150);
        assertEquals(Color.GREEN, picked[0]);
        assertEquals(Color.GREEN, drawn(picker).getPixel(0, 150));
    }
}
