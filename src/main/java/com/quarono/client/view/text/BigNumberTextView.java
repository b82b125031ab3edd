/*
 * TextView whose typeface is replaced in all three constructors by a font loaded from the
 * chrift.otf asset. Views inflated from XML and views built in code therefore look the same.
 */
package com.quarono.client.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 功能： 大数字显示自定文字
 */
public class BigNumberTextView extends TextView {

    public BigNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initType(context);
    }

    public BigNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initType(context);
    }

    public BigNumberTextView(Context context) {
        super(context);
        initType(context);
    }

    /**
     * A new Typeface is created for each instance. createFromAsset throws if the asset is missing.
     */
    private void initType(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "chrift.otf");
        setTypeface(tf);
    }
}
