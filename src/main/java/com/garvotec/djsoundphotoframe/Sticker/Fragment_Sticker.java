/*
 * Builds one page of the sticker panel as an auto-fitting grid over a slice of the shared sticker
 * list in Constant. The slice runs from pageStart(page) up to pageStart(page + 1), each found by
 * searching the list for that page's first sticker name. Tapping a cell flips its selected flag,
 * moves the shared selected count by one, reports the new count to the hosting EditActivity and
 * redraws the grid.
 */
package com.garvotec.djsoundphotoframe.Sticker;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.garvotec.djsoundphotoframe.EditActivity;
import com.garvotec.djsoundphotoframe.R;
import com.garvotec.djsoundphotoframe.Utils.Constant;
import com.ogaclejapan.smarttablayout.utils.v13.FragmentPagerItem;

/**
 * One page of the sticker panel: a grid of the stickers from the page's tab icon up to the next
 * page's. A tap selects or unselects a sticker and updates the count.
 */
public class Fragment_Sticker extends Fragment {
    /** The first sticker of each page, which is also its tab icon; page 1 starts at the list's start. */
    private static final String[] FIRST_STICKERS = {"s1", "s103", "s144", "s174", "s279"};

    /**
     * The tab position taken from the pager arguments; it is set in onCreateView and read by the
     * adapter on every call.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = FragmentPagerItem.getPosition(getArguments());
        // Cells are 56 dp square; at density 2.0 that is 112 pixels, and the grid fits as many
        // columns as its width allows.
        int cellSize = (int) (56 * getResources().getDisplayMetrics().density);
        GridView grid = new GridView(getActivity());
        grid.setColumnWidth(cellSize);
        grid.setNumColumns(GridView.AUTO_FIT);
        final StickerGridAdapter adapter = new StickerGridAdapter(cellSize);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StickerData sticker = adapter.getItem(position);
                sticker.setSelected(!sticker.isSelected());
                // The shared count follows each flip by one step; it is never recounted from the
                // list.
                Constant.stickerValue += sticker.isSelected() ? 1 : -1;
                ((EditActivity) getActivity()).stickerCounting(String.valueOf(Constant.stickerValue));
                // Redraws the cells so the tapped one gains or loses its accent background.
                adapter.notifyDataSetChanged();
            }
        });
        return grid;
    }

    /** Where the given page starts in Constant.stickerArrayList. */
    private static int pageStart(int page) {
        // Page 0 always starts at index 0, whatever name sits there.
        if (page == 0) {
            return 0;
        }
        // A page past the last entry, or a first name missing from the list, yields the list size;
        // so for the last page pageStart(page + 1) is the list's end, and with five pages page 4
        // runs from the index of s279 to the end.
        if (page < FIRST_STICKERS.length) {
            for (int i = 0; i < Constant.stickerArrayList.size(); i++) {
                if (Constant.stickerArrayList.get(i).getName().equals(FIRST_STICKERS[page])) {
                    return i;
                }
            }
        }
        return Constant.stickerArrayList.size();
    }

    private class StickerGridAdapter extends BaseAdapter {
        private final int cellSize;

        StickerGridAdapter(int cellSize) {
            this.cellSize = cellSize;
        }

        @Override
        public int getCount() {
            // Clamped at zero, so if the start name is missing or comes after the next page's
            // start the grid is empty rather than given a negative count.
            return Math.max(0, pageStart(page + 1) - pageStart(page));
        }

        @Override
        public StickerData getItem(int position) {
            // Positions are offsets within the page; each call repeats the linear name search in
            // pageStart to find the page's offset.
            return Constant.stickerArrayList.get(pageStart(page) + position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the sticker's index in the whole shared list, not its position on the
            // page.
            return pageStart(page) + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled ImageView when the grid offers one, otherwise makes a new one.
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getActivity());
            image.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            // An eighth of the cell on each side; with 112 px cells that is 14 px, leaving 84 px
            // for the image.
            int padding = cellSize / 8;
            image.setPadding(padding, padding, padding, padding);
            StickerData sticker = getItem(position);
            // The drawable is looked up by the sticker's name among the app's drawable resources;
            // a name with no such resource gives id 0.
            image.setImageResource(getResources().getIdentifier(sticker.getName(), "drawable", getActivity().getPackageName()));
            // Set on every call, because a recycled view still carries the colour of the cell it
            // showed before.
            image.setBackgroundColor(sticker.isSelected() ? ContextCompat.getColor(getActivity(), R.color.colorAccent) : Color.TRANSPARENT);
            return image;
        }
    }
}
