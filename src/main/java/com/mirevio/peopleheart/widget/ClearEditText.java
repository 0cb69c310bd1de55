/*
 * Builds a composite text field by inflating a layout that holds an EditText and a clear button,
 * then copying styled XML attributes onto the inner EditText. The clear button is shown only while
 * the field is enabled, focused and non-empty. The focus listener and the text watcher both
 * recompute that rule, so either a focus change or an edit can show or hide the button. Outside
 * focus listeners must go through setExtFocusListener because setOnFocusChangeListener on this
 * view throws. Most other public methods pass straight through to the inner EditText.
 */
package com.mirevio.peopleheart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirevio.peopleheart.R;

public class ClearEditText extends RelativeLayout {

    private EditText mInput;
    private ImageView mClearBtn;
    private Context mContext;

    /**
     * Passes no attribute set to init, so no values from a layout file reach the inner EditText.
     */
    public ClearEditText(Context context) {
        super(context);
        init(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.clear_edittext, this, true);
        mInput = findViewById(R.id.input_edit_text);
        mClearBtn = findViewById(R.id.clear);
        // Starts hidden, and only the focus listener and the text watcher below ever make it
        // visible.
        mClearBtn.setVisibility(INVISIBLE);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);

        // getIndexCount covers only the attributes present, so each local keeps its sentinel
        // (null, -1 or 0) when its attribute is absent, and the checks after the loop then skip
        // it.
        int count = array.getIndexCount();
        ColorStateList textColor = null;
        ColorStateList hintColor = null;
        CharSequence text = null;
        CharSequence hint = null;
        int textSize = -1;
        int inputType = 0;
        for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);
            // indices within the ClearEditText styleable
            switch (index) {
                case R.styleable.ClearEditText_inputType:
                    inputType = array.getInt(index, 0);
                    break;
                case R.styleable.ClearEditText_text:
                    text = array.getText(index);
                    break;
                case R.styleable.ClearEditText_hint:
                    hint = array.getText(index);
                    break;
                // The ems values are applied to mInput at once instead of being stored, since no
                // later check depends on them.
                case R.styleable.ClearEditText_ems:
                    mInput.setEms(array.getInt(index, -1));
                    break;
                case R.styleable.ClearEditText_maxEms:
                    mInput.setMaxEms(array.getInt(index, -1));
                    break;
                case R.styleable.ClearEditText_minEms:
                    mInput.setMinEms(array.getInt(index, -1));
                    break;
                case R.styleable.ClearEditText_textSize:
                    // The value is already in pixels, so it is applied later with COMPLEX_UNIT_PX;
                    // for example, 16sp at a scaled density of 2 yields 32 and is set as 32 px
                    // without being scaled again.
                    textSize = array.getDimensionPixelSize(index, textSize);
                    break;
                case R.styleable.ClearEditText_android_textColor:
                    textColor = array.getColorStateList(index);
                    break;
                case R.styleable.ClearEditText_textColorHint:
                    hintColor = array.getColorStateList(index);
                    break;
            }
        }
        // All values were copied into locals above, because the array must not be read once it is
        // recycled.
        array.recycle();
        if (hint != null) {
            mInput.setHint(hint);
        }
        // Runs even when no text attribute was given; TextView treats a null text as empty.
        mInput.setText(text);
        // 0 stands for no attribute, so an inputType explicitly set to 0 is handled the same as an
        // absent one.
        if (inputType != 0) {
            mInput.setInputType(inputType);
        }
        if (textColor != null) {
            mInput.setTextColor(textColor);
        }
        if (hintColor != null) {
            mInput.setHintTextColor(hintColor);
        }
        if (textSize != -1) {
            mInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        mClearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged with length 0, which hides the
                // button.
                mInput.setText("");
            }
        });

        mInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focus) {
                // Returns before the outside listener runs, so a listener set through
                // setExtFocusListener gets no focus events while the field is disabled.
                if (!mInput.isEnabled()) {
                    mClearBtn.setVisibility(INVISIBLE);
                    return;
                }
                if (focus && !TextUtils.isEmpty(mInput.getText())) {
                    mClearBtn.setVisibility(VISIBLE);
                } else {
                    mClearBtn.setVisibility(INVISIBLE);
                }

                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, focus);
                }
            }
        });

        mInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Applies the same rule as the focus listener after every edit, including programmatic
            // setText; text set while unfocused leaves the button hidden.
            public void afterTextChanged(Editable s) {
                if (!mInput.isEnabled()) {
                    mClearBtn.setVisibility(INVISIBLE);
                } else if (s.length() > 0 && mInput.isFocused()) {
                    mClearBtn.setVisibility(VISIBLE);
                } else {
                    mClearBtn.setVisibility(INVISIBLE);
                }
            }
        });
    }

    private OnFocusChangeListener mOnFocusChangeListener = null;

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Throws on every call; focus changes of the inner EditText reach outside code only
        // through setExtFocusListener.
        throw new RuntimeException("Don't call setOnFocusChangeListener on ClearEditText. You probably want setExtFocusListener instead");
    }

    public void setExtFocusListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
    }

    /**
     * Returns a String snapshot rather than the live Editable, so changing the result does not
     * edit the field.
     */
    public String getText() {
        return mInput.getText().toString();
    }
    public void setText(CharSequence text) {
         mInput.setText(text);
    }


    public void setHint(CharSequence hint) {
        mInput.setHint(hint);
    }
    public CharSequence getHint() {
       return mInput.getHint();
    }

    /**
     * Adds a watcher alongside the one from init; it does not replace it, so clear-button updates
     * keep working.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        mInput.addTextChangedListener(textWatcher);
    }

    /**
     * A focus listener set directly on this EditText replaces the one from init, which stops the
     * clear button from updating on focus and stops forwarding to setExtFocusListener.
     */
    public EditText getEditText(){
        return mInput;
    }

    /**
     * Disabling hides the button at once; re-enabling leaves it hidden until the next focus change
     * or edit.
     */
    public void setEditable(boolean bl){
        mInput.setEnabled(bl);
        if(!bl) mClearBtn.setVisibility(INVISIBLE);
    }
    /**
     * The id is a drawable resource id, resolved against this view's context.
     */
    public void setClearImg(int id){
        mClearBtn.setImageDrawable(ContextCompat.getDrawable(getContext(),id));
    }

    /**
     * Replaces the whole filter array of the inner EditText, including any length limit it had
     * before.
     */
    public void setFilters(InputFilter[] filters){
        mInput.setFilters(filters);
    }
}
