/*
 * Row of single-digit cells that acts as one verification-code field. initViews inflates a
 * container and codeLength cell layouts, sizes each cell from the screen width, and gives every
 * cell one shared focus listener, one shared text watcher and a delete listener. The constructors
 * that take attributes then apply an optional input type. As digits are typed, the watcher trims
 * each cell to one character and moves focus right. Once every cell is non-empty, the concatenated
 * code goes to the InputCompleteListener. Delete on an empty cell clears and focuses the previous
 * cell. clearCode resets the cells and notifies the ClearCodeListener.
 */
package com.didi.didipay.pay.view.codeinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.didi.didipay.pay.R;
import com.didi.didipay.pay.util.DidipayUtils;
import com.didi.one.login.utils.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;

public class DidipayCodeInputView extends LinearLayout {

    /**
     * One entry per cell in left-to-right order; focus moves, getCode and the delete handling all
     * rely on this order.
     */
    private List<DidipayCodeInputEditText> editTexts;
    private int codeLength;//验证码位数，默认4位
    private static final int defaultLength = 4;

    // notified with the code once every cell is filled
    private InputCompleteListener inputCompleteListener;
    // notified when the code is cleared
    private ClearCodeListener clearCodeListener;

    private static final String tag = "DidipayCodeInputView";

    public DidipayCodeInputView(Context context) {
        super(context);
        initViews(context, null);
    }

    public DidipayCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
        // Must run after initViews, because it iterates editTexts, which initViews creates.
        applyInputType(context, attrs);
    }

    public DidipayCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
        applyInputType(context, attrs);
    }

    /**
     * set or change the input type
     */
    private void applyInputType(Context context, AttributeSet attrs) {
        TypedArray areaAttrs =
                context.obtainStyledAttributes(attrs, R.styleable.DidipayCodeInputView);
        // -1 is the fallback when the attribute is absent; only a positive value replaces the
        // number-password type each cell sets for itself.
        final int inputType = areaAttrs.getInt(R.styleable.DidipayCodeInputView_android_inputType, -1);
        if (inputType > 0) {
            for(EditText codeView : editTexts) {
                codeView.setInputType(inputType);
            }
        }
        areaAttrs.recycle();
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout codeviews = inflater
                .inflate(R.layout.didipay_view_code_input, this, true)
                .findViewById(R.id.didipay_codeinput_layout);

        //设置宽度、间距初始化
        int width = (int) (DidipayUtils.getWidth(context) - 40 * DidipayUtils.getDensity(context)) / 7;
        TypedArray areaAttrs = context.obtainStyledAttributes(attrs, R.styleable.MyCoedEdit);
        // get the code length, 4 if not exists
        codeLength = areaAttrs.getInt(R.styleable.MyCoedEdit_CodeLength, defaultLength);
        areaAttrs.recycle();
        //组装验证码输入框组建
        editTexts = new ArrayList<>();
        for (int i = 0; i < codeLength; i++) {
            // Inflated with a null parent; the cast of the edit text's layout params below works
            // only because its parent in that layout is a LinearLayout.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.didipay_codeinput_edit, null);
            DidipayCodeInputEditText editText = view.findViewById(R.id.didipay_codeinput_edit_area);
            // Labels cells s0, s1, … by position.
            editText.setContentDescription("s" + i);

            //EditText设置长度
            LayoutParams params = (LayoutParams) editText.getLayoutParams();
            // Cells are square; for example a 1080 px wide screen at density 3 gives (1080 − 120)
            // / 7 = 137 px per side, and each cell but the last gets a right margin of 137 / 5 =
            // 27 px.
            params.height = width;
            params.width = width;
            params.weight = 1;
            // The last cell has no margin, so the row ends flush with the container.
            if (i == codeLength - 1){
                params.setMargins(0,0,0,0);
            } else {
                params.setMargins(0,0,width / 5,0);
            }

            // default editText can show
            editText.setVisibility(VISIBLE);
            editTexts.add(editText);
            // The inflated root is added rather than the edit text itself, so each cell keeps its
            // own wrapper layout.
            codeviews.addView(view);
        }
        // 添加监听事件
        FocusListener focusListener = new FocusListener();
        // One watcher serves all cells; it finds the cell being edited by which cell has focus,
        // not by the Editable it is given.
        CodeTextWatcher codeTextWatcher = new CodeTextWatcher();
        for (DidipayCodeInputEditText editText : editTexts) {
            editText.setOnFocusChangeListener(focusListener);
            editText.addTextChangedListener(codeTextWatcher);
            editText.setDelKeyEventListener(new DidipayCodeInputEditText.OnDelKeyEventListener() {
                @Override
                public void onDeleteClick(DidipayCodeInputEditText editText) {
                    // The listener runs before the delete reaches the cell, so this is the text
                    // before deletion. A cell holding a digit just loses it, and only a cell that
                    // was already empty passes the delete to its left neighbour.
                    if(TextUtils.isEmpty(editText.getText().toString())){
                        moveToPrevious(editText);
                    }
                }
            });
        }
    }

    public void setFocus(int index) {
        // set focus on the first
        if(index > 0) {
            // index is 1-based: 1 focuses the first cell and 3 the third, while 0 or a negative
            // value also focuses the first.
            editTexts.get(index - 1).requestFocus();
        } else {
            editTexts.get(0).requestFocus();
        }
        // The soft keyboard is requested with the first cell as its view, whichever cell received
        // focus.
        KeyboardHelper.showInputMethod(getContext(), editTexts.get(0));
    }

    public void setCode(String code) {
        Log.d(tag, "[setCode]");

        // only a code of length 4 is filled in
        if(!TextUtils.isEmpty(code) && code.length() == 4) {
            // Each character goes into its own cell. Each setText also runs the shared watcher, so
            // focus movement and the completion callback depend on which cell is focused at that
            // moment.
            for(int i = 0; i < editTexts.size() && i < code.length(); i++) {
                editTexts.get(i).setText(String.valueOf(code.charAt(i)));
            }
        }
    }

    public String getCode(){
        // Cells are concatenated in order; empty cells add nothing, so a partly filled row yields
        // a string shorter than codeLength.
        StringBuilder code = new StringBuilder();
        for (EditText editText:editTexts) {
            code.append(editText.getText().toString());
        }
        return code.toString();
    }

    private boolean isFilled(EditText editText) {
        return ! TextUtils.isEmpty(editText.getText().toString());
    }

    /**
     * 检查验证码输入是否完整
     */
    private void checkComplete() {
        boolean isComplete = true;
        for (EditText editText:editTexts) {
            // Returns at the first empty cell, so the listener is reached only when every cell
            // holds text.
            if (!isFilled(editText)){
                isComplete = false;
                return;
            }
        }

        Log.i(tag, "checkComplete: ");
        if(isComplete && inputCompleteListener != null){
            inputCompleteListener.onInputComplete(getCode());
        }
    }

    /**
     * clear all code
     */
    public void clearCode() {
        // Each setText("") also runs the watcher, which ignores empty text, so clearing moves no
        // focus and reports no completion.
        for (EditText editText:editTexts) {
            editText.setText("");
            editText.setBackgroundResource(R.drawable.didipay_shape_bts_btn_gray_box_nor);
        }
        // auto focus on first code input area
        editTexts.get(0).requestFocus();
        // The highlight is set explicitly because the focus listener runs only on a focus change,
        // which does not happen if the first cell was already focused.
        editTexts.get(0).setBackgroundResource(R.drawable.didipay_shape_bts_btn_orange_box_nor);

        if(clearCodeListener != null) {
            clearCodeListener.onClearCode();
        }
    }

    public EditText getCodeView(int index) {
        // Returns null when index is past the last cell.
        if(editTexts != null && index < editTexts.size()) {
            return editTexts.get(index);
        }
        return null;
    }
    // 验证码输入感知监听器
    class CodeTextWatcher extends DidipayTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

            Log.d(tag, "afterTextChanged");
            boolean isHead = false;
            //检查验证码输入框是否拥有焦点
            int index = -1;

            //查找当前输入框焦点所在
            for (int i = 0; i < editTexts.size(); i++) {
                if(editTexts.get(i).isFocused()) {
                    // A cursor at position 1 in a two-character cell means the new digit was typed
                    // in front of the old one.
                    isHead = (editTexts.get(i).getSelectionStart() == 1);
                    index = i;
                }
            }

            //有输入框获得焦点
            if ((0 <= index) && (index <= editTexts.size())) {
                if(! TextUtils.isEmpty(s.toString())) {
                    if (s.length() > 1) {
                        // Keeps one character. If the cursor is at 1, it keeps the first (range
                        // 0–1). Otherwise it keeps the last, e.g. typing 7 after 3 gives "37" with
                        // range 1–2, leaving "7". The replace runs this watcher again with a
                        // single character, which then advances focus.
                        s.replace(0, s.length(), s.toString(),
                                isHead ? 0 : (s.length() - 1), isHead ? 1 : s.length());
                    } else {
                        // focus on next
                        if((index + 1) < editTexts.size()) {
                            // On the last cell focus stays where it is.
                            editTexts.get(index + 1).requestFocus();
                        }
                        // auto listen the code input complete
                        checkComplete();
                    }
                }
            }
        }
    }

    /**
     * 获取焦点监听器
     */
    class FocusListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean focus) {
            Log.d("tom", "onFocusChange viewId: " + view.getId() + " focus: " + focus);
            EditText edit = (EditText) view;

            //框中有数字并且获取到焦点，选中背景设为黄色
            //对已经填好的编辑框及对应按钮进行视觉处理
            if (focus){
                // A focused cell is always orange; an unfocused cell stays orange only while it
                // holds a digit, so filled cells keep their highlight and empty ones turn gray.
                edit.setBackgroundResource(R.drawable.didipay_shape_bts_btn_orange_box_nor);
            }else {
                if (!TextUtils.isEmpty(edit.getText())){
                    edit.setBackgroundResource(R.drawable.didipay_shape_bts_btn_orange_box_nor);
                }else {
                    edit.setBackgroundResource(R.drawable.didipay_shape_bts_btn_gray_box_nor);
                }
            }
        }
    }

    // return to caller the verify code when it complete
    public interface InputCompleteListener {
        void onInputComplete(String code);
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    // called when the input area is cleared
    public interface ClearCodeListener {
        void onClearCode();
    }

    public void setClearCodeListener(ClearCodeListener listener) {
        this.clearCodeListener = listener;
    }

    /**
     * rollback editText's deletion behaviour
     */
    public void moveToForward() {
        DidipayCodeInputEditText editText = null;
        // skip if empty cell
        for(int i = editTexts.size() -  1; i >= 0; i--) {
            editText = editTexts.get(i);
            if(!TextUtils.isEmpty(editText.getText().toString())) {
                break;
            }
        }
        // editText stays null only when there are no cells at all.
        if(editText != null) {
            editText.setText("");
            editText.requestFocus();
        }
    }

    /**
     * when delete key trigger and current edit is empty,
     * move cursor to previous editText and clear content
     */
    private void moveToPrevious(EditText editText) {
        // The delete listener passes the cell view itself, so indexOf finds its position; for the
        // first cell there is no left neighbour and nothing more happens.
        final int currentIndex = editTexts.indexOf(editText);
        if(currentIndex > 0) {
            editTexts.get(currentIndex -1).setText("");
            editTexts.get(currentIndex -1).requestFocus();
        }
    }
}
