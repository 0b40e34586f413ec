package org.hipparchus.analysis.function;

import android.content.Context;

import unnamed.BasePage;

/**
 * MainPagerActivity's content page; Back is handed to it and does not close the activity.
 */
public class QuickMMPage extends BasePage {

    public QuickMMPage(Context context, int resId, boolean lazy) {
        super(context, resId, lazy);
    }

    @Override
    protected void doInit() {
    }

    @Override
    protected boolean onBackPressed() {
        return super.onBackPressed();
    }
}
