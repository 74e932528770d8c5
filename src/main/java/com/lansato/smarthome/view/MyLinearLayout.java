/*
 * A LinearLayout that resizes one registered CirclePaddingImageView to a fixed 60 dp square each
 * time the layout's own size changes to a nonzero height. The image view has to be registered
 * through the setter before a size change happens, or the resize is skipped.
 */
package com.lansato.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lansato.smarthome.util.DisplayUtils;

public class MyLinearLayout extends LinearLayout
{

    private CirclePaddingImageView circlePaddingImageView;

    public MyLinearLayout(Context context)
    {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCirclePaddingImageView(CirclePaddingImageView circlePaddingImageView)
    {
        this.circlePaddingImageView = circlePaddingImageView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero height skips the resize, as does a missing image view.
        if (h > 0) {
            if (circlePaddingImageView != null) {
                ViewGroup.LayoutParams params = circlePaddingImageView.getLayoutParams();
                // Both sides use the same 60 dp value, so the image stays square, and
                // setLayoutParams requests a new layout pass with the new size.
                params.width = DisplayUtils.dip2px(getContext(), 60.0f);
                params.height = DisplayUtils.dip2px(getContext(), 60.0f);
                circlePaddingImageView.setLayoutParams(params);
            }
        }
    }

}
