/*
 * Stand-in for SmartTabLayout's utils-v13 helpers (not served): the pages of a
 * FragmentPagerItemAdapter, in order.
 */
package com.ogaclejapan.smarttablayout.utils.v13;

import android.content.Context;

import java.util.ArrayList;

/**
 * There is no with(context) builder as in SmartTabLayout; pages go in through ArrayList's add.
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }
}
