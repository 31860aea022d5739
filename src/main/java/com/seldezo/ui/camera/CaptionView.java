/*
 * Caption editor built on EmojiEditText. init caps input at 280 characters and sets centred text
 * with a Done action. setVisibility ties the soft keyboard to whether the view is shown, and an
 * optional listener hears the back key before the input method handles it.
 */
package com.seldezo.ui.camera;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.seldezo.ui.EmojiEditText;

import utils.AppUtils;

public class CaptionView extends EmojiEditText {

    public interface OnImeBackListener {
        public abstract void onImeBack();
    }

    /**
     * Null until setOnEditTextImeBackListener is called; while it is null, back presses get only
     * the default handling.
     */
    public OnImeBackListener imeBackListener;

    public CaptionView(Context context) {
        super(context);
        init();
    }
    public CaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public final void init() {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(280);
        setFilters(FilterArray);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        setSingleLine(true);
        setMaxLines(10);
        setHorizontallyScrolling(false);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Fires the listener once per back press, on key release, and still passes the event to super
     * so the default back handling keeps working.
     */
    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event)    {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && imeBackListener != null) {
            imeBackListener.onImeBack();
        }
        return super.onKeyPreIme(keyCode,event);
    }

    public void setOnEditTextImeBackListener(OnImeBackListener listener){
        imeBackListener = listener;
    }

    /**
     * Showing the view focuses it and opens the keyboard; INVISIBLE or GONE hides the keyboard for
     * this view.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE) {
            requestFocus();
            AppUtils.showKeyboard(this);
        } else {
            AppUtils.hideKeyboardFromView(this);
        }
    }
}
