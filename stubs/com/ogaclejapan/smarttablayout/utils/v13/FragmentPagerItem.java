/*
 * Stand-in for SmartTabLayout's utils-v13 helpers (not served): a page of a FragmentPagerItemAdapter,
 * its title and the Fragment class it makes.
 */
package com.ogaclejapan.smarttablayout.utils.v13;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

public class FragmentPagerItem {
    private static final String KEY_POSITION = "FragmentPagerItem:position";

    private final CharSequence title;
    private final String className;

    private FragmentPagerItem(CharSequence title, String className) {
        this.title = title;
        this.className = className;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return new FragmentPagerItem(title, clazz.getName());
    }

    /** The page's position, from the arguments of a Fragment that the adapter made. */
    public static int getPosition(Bundle args) {
        return args == null ? 0 : args.getInt(KEY_POSITION);
    }

    CharSequence getTitle() {
        return title;
    }

    Fragment instantiate(Context context, int position) {
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        return Fragment.instantiate(context, className, args);
    }
}
