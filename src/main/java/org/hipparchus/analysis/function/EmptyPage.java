package org.hipparchus.analysis.function;

import android.content.Context;

import unnamed.BasePage;

/**
 * The blank page left of MainPagerActivity's content: swiping onto it closes the activity.
 */
public class EmptyPage extends BasePage {

    public EmptyPage(Context context, int resId, boolean lazy) {
        super(context, resId, lazy);
    }

    @Override
    protected void doInit() {
    }
}
