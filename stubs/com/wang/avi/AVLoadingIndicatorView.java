/* Stand-in for AVLoadingIndicatorView (com.wang.avi), a library that is not served: an indeterminate
 * platform ProgressBar that layouts can hold. */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
