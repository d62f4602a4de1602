/*
 * Gives each tab one fragment instance. The first selection adds it to the content frame under the
 * tag, later selections reattach it, and unselecting detaches it, so the same instance is reused
 * between selections.
 */
package com.xalab.app.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

/**
 * Shows the fragment of the selected action bar tab in the activity's content.
 */
public class TabListener<T extends Fragment> implements ActionBar.TabListener {

    private final String tag;
    private final T fragment;

    public TabListener(Activity activity, String tag, T fragment) {
        this.tag = tag;
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // isAdded stays true after detach, so a detached fragment is reattached instead of being
        // added a second time.
        if (fragment.isAdded()) {
            ft.attach(fragment);
        } else {
            ft.add(android.R.id.content, fragment, tag);
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        ft.detach(fragment);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
