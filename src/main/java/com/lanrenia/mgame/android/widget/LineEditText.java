/*
 * An EditText that swaps its left icon between a plain and a selected version and shows a delete
 * icon on the right while it has text. The icons come from layout attributes in init, and focus
 * and text changes swap them through the view's own focus and TextWatcher callbacks. hasFocus is
 * the state these callbacks share: onTextChanged changes icons only while it is true. A release on
 * the right compound area empties the field.
 */
package com.lanrenia.mgame.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanrenia.mgame.R;

public class LineEditText extends EditText implements
        TextWatcher, View.OnFocusChangeListener {
    private Context mContext;

    private int status= 2;
    /**
     * hasFocus 焦点状态
     */
    private boolean hasFocus = false;
    private int color;
    @ColorRes
    private int textColor;
    @ColorRes
    private int textHintColor;
    @IntegerRes
    private int textsize;
    /**
     * Delete icon used as the right compound drawable while there is text; onTouchEvent runs its
     * clear check only when this is loaded.
     */
    private Drawable del_btn;

    /**
     * Left icon for an empty field; the selected one below replaces it on focus or once text
     * exists.
     */
    private Drawable mLeftHeader;
    private Drawable mLeftHeaderSelected;
    private int xUp=0;

    /**
     * Resource ids read from the let_* attributes in init; each keeps the launcher icon when its
     * attribute is absent.
     */
    @ColorRes@DrawableRes
    private int viewBackGround=R.mipmap.ic_launcher;
    @DrawableRes
    private int userHeaderUn=R.mipmap.ic_launcher;
    @DrawableRes
    private int userHeaderSel=R.mipmap.ic_launcher;

    /**
     * mContext must be set before init, which reads attributes and loads drawables through it.
     */
    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    /**
     * Replaces both left icons for later focus and text changes; the icon now drawn stays until
     * one of those callbacks sets icons again.
     */
    public void setUserHeader(@DrawableRes int userHeader,@DrawableRes int userHeaderSelected){
        if(mContext!=null){
            mLeftHeader = getLocalDrawableRes(userHeader);
            mLeftHeaderSelected = getLocalDrawableRes(userHeaderSelected);
        }
    }
    private void init(AttributeSet attrs) {

        if(mContext!=null){
            if(attrs!=null){
                // Any attribute that is absent keeps the launcher-icon default.
                TypedArray a =  mContext.obtainStyledAttributes( attrs, R.styleable.LineEditText);
                viewBackGround = a.getResourceId(R.styleable.LineEditText_let_backgroundRes,viewBackGround);
                userHeaderUn = a.getResourceId(R.styleable.LineEditText_let_leftIcon,userHeaderUn);
                userHeaderSel = a.getResourceId(R.styleable.LineEditText_let_leftIconFocused,userHeaderSel);
                a.recycle();
            }
        }

        // Applied after the attributes are read, so XML values override the defaults.
        setBackgroundResource(viewBackGround);
        del_btn = ContextCompat.getDrawable(mContext, R.drawable.selector_btn_delete);
        mLeftHeader = getLocalDrawableRes(userHeaderUn);
        mLeftHeaderSelected = getLocalDrawableRes(userHeaderSel);
        mLeftHeader.setBounds(0, 0, mLeftHeader.getMinimumWidth(), mLeftHeader.getMinimumHeight());
        setCompoundDrawablesWithIntrinsicBounds(mLeftHeader, null, null, null);
        // Without these listeners the TextWatcher callbacks below never run and the icons never
        // change.
        addListeners();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private Drawable getLocalDrawableRes(@DrawableRes int drawableRes){
        return ContextCompat.getDrawable(mContext, drawableRes);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // a tap on the right compound drawable clears the text
        if (del_btn != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                xUp =  (int) event.getX();
                Log.e("xUp",""+xUp);
                // Example: width 600 and right compound padding 80; a release at x=540 gives 60 ≤
                // 80, so the text is cleared.
                if(getWidth()-xUp<=getCompoundPaddingRight()){
                    if (!TextUtils.isEmpty(getText().toString())) {
                        setText("");
                    }
                }
            }
        }
        // The event is still passed on, so normal cursor and focus handling take place.
        return super.onTouchEvent(event);
    }

    private void addListeners() {
        try {
            setOnFocusChangeListener(this);
            addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Kept in step with onFocusChange so onTextChanged knows whether to swap icons.
        hasFocus = focused;
        // Only gaining focus changes the icons: the delete icon stays while there is text. Losing
        // focus keeps whatever icons are set.
        if (focused ) {
            setCompoundDrawablesWithIntrinsicBounds(mLeftHeaderSelected, null, TextUtils.isEmpty(getText()) ? null : del_btn, null);
            postInvalidate();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 设置文字颜色
     * @param color
     */
    public void setColor(int color) {
        this.color = color;
        setTextColor(color);
        invalidate();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Redraws after the icon changes made in the two callbacks before it.
        postInvalidate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs on every edit, focused or not, and sets icons from the text as it was before the
        // change; while focused, onTextChanged then sets them again for the new text.
        if (TextUtils.isEmpty(s)) {
            setCompoundDrawablesWithIntrinsicBounds(mLeftHeader, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(mLeftHeaderSelected, null, del_btn, null);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing a first letter while focused shows the selected icon and the delete
        // button; deleting the last letter brings back the plain icon and removes the button.
        if (hasFocus) {
            if (TextUtils.isEmpty(s)) {
                setCompoundDrawablesWithIntrinsicBounds(mLeftHeader, null, null, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(mLeftHeaderSelected, null, del_btn, null);
            }
        }
    }
//设置EditText焦点改变的监听

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        try {
            // Qualified with the class name because the parameter hides the field.
            LineEditText.this.hasFocus = hasFocus;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
