/*
 * Static fields shared by the editor screens: the save folder name, filter choice, working
 * bitmaps, and the sticker panel's list and selected count. They are process-wide, so they outlive
 * any one screen and are shared by every sticker page.
 */
package com.garvotec.djsoundphotoframe.Utils;

import android.graphics.Bitmap;

import com.garvotec.djsoundphotoframe.Sticker.StickerData;

import java.util.ArrayList;

/**
 * State shared between the editor and its sticker pages.
 */
public class Constant {
    /** Folder under external storage that saved pictures go to. */
    public static String Edit_Folder_name = "DJ Sound Photo Frame";
    public static int filterIndex = 0;
    public static Bitmap tempbitmap;
    public static Bitmap rotbitmap;
    /** Every sticker, s0 to s391, with whether it is selected in the sticker panel. */
    public static ArrayList<StickerData> stickerArrayList = new ArrayList<>();
    /** How many stickers are selected. */
    public static int stickerValue = 0;
}
