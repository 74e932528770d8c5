/*
 * A list row that implements Checkable with a text and a check image. It keeps no boolean: the
 * checked state is the image's visibility, so setChecked, isChecked and toggle all read or write
 * that one state. A list view in choice mode can drive it through the Checkable methods.
 */
package com.lansato.smarthome.ui.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;

public class SingleView extends LinearLayout implements Checkable {
    private TextView mText;
    private ImageView mImageView;
    public SingleView(Context context) {
        super(context);
        initView(context);
    }

    public SingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the layout with attachToRoot true, so the child views are added into this
        // LinearLayout itself.
        View view = inflater.inflate(R.layout.select_item, this, true);
        mText = (TextView) view.findViewById(R.id.itemTextView);
        mImageView = (ImageView) view.findViewById(R.id.itemView);
    }

    /**
     * GONE also frees the image's layout space, so the row's width changes with the state.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }

    }

    public void setTitle(String title) {
        mText.setText(title);
    }

    /**
     * Reads the state back from visibility, so anything else that makes the image visible also
     * counts as checked.
     */
    public boolean isChecked() {
        if (mImageView.getVisibility() == View.VISIBLE)
            return true;
        else
            return false;
    }

    /**
     * Flips between VISIBLE and GONE; INVISIBLE counts as unchecked here and turns into VISIBLE.
     */
    public void toggle() {
        if (mImageView.getVisibility() == View.VISIBLE)
            mImageView.setVisibility(View.GONE);
        else
            mImageView.setVisibility(View.VISIBLE);
    }
}
