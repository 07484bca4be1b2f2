/*
 * Feeds a list of FrameModel entries to a list widget, showing each entry's thumbnail drawable in
 * a plain ImageView; the item is the FrameModel itself and its id is its position.
 */
package com.garvotec.djsoundphotoframe.Utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One frame thumbnail a row of the frame strip.
 */
public class FrameAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FrameModel> frameList;

    public FrameAdapter(Context context, ArrayList<FrameModel> frameList) {
        this.context = context;
        this.frameList = frameList;
    }

    @Override
    public int getCount() {
        return frameList.size();
    }

    @Override
    public Object getItem(int position) {
        return frameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses an ImageView when offered; the thumbnail is set every time, so a reused view
        // never keeps the previous frame.
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        thumb.setImageResource(frameList.get(position).getThumbId());
        return thumb;
    }
}
