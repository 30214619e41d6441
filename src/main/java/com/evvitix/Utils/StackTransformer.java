/*
 * Pages right of centre are offset by minus width times position, which holds them stacked in
 * place; pages to the left scroll normally.
 */
package com.evvitix.Utils;

import android.view.View;

/**
 * ViewPager StackTransformer
 */
public class StackTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);

    }
}
