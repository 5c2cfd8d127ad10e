/*
 * Click handler for HsCheckImageView: each click flips the checked state, which swaps the
 * drawable, then reports the new state to the callback if one is set.
 */
package com.hs.suite.ui.widget.imageview;

import android.view.View;

class CheckClickListener implements View.OnClickListener {

    final HsCheckImageView checkImageView;
    CheckClickListener(HsCheckImageView imageView) {
        this.checkImageView = imageView;
    }
    @Override
    public void onClick(View view) {
        checkImageView.toggle();                // 切换Drawable
        if (checkImageView.callback != null) {  // 调用传入的事件回调
            checkImageView.callback.onStateChanged(checkImageView.checked);
        }
    }
}
