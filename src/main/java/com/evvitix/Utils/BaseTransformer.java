/*
 * Forwards every ViewPager transformPage call unchanged to onTransform. position is the page's
 * offset from the current page: 0 when centred and ±1 when one page away.
 */
package com.evvitix.Utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager page transformer that hands each page and its position to onTransform.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }

    protected abstract void onTransform(View view, float position);
}
