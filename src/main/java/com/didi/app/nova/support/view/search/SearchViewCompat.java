/*
 * A SearchView that reads an optional cursor drawable from XML attributes. When one is given, it
 * hides the search plate's background tint and sets the text field's cursor through reflection. It
 * also keeps the back key from going through the view's own pre-IME handling.
 */
package com.didi.app.nova.support.view.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.didi.app.nova.support.R;

import java.lang.reflect.Field;

/**
 * 返回事件拦截
 * <p/>
 * 支持自定义输入框光标
 */
public class SearchViewCompat extends SearchView {

  /**
   * Only the attribute-taking constructors call readAttributes, so views built in code keep the
   * default cursor.
   */
  public SearchViewCompat(Context context) {
    super(context);
  }

  public SearchViewCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public SearchViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    return super.onKeyPreIme(keyCode, event);
  }

  private void readAttributes(Context context, AttributeSet attributeSet) {
    // A missing cursorDrawable attribute yields 0, which setCursorDrawable treats as "leave the
    // cursor alone".
    final TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.NovaSupportEditText);

    setCursorDrawable(a.getResourceId(R.styleable.NovaSupportEditText_cursorDrawable, 0));

    a.recycle();
  }

  /**
   * @param resourceId R.drawable.xx
   */
  private void setCursorDrawable(@DrawableRes int resourceId) {
    if (resourceId != 0) {
      // 修复黑线图标颜色
      final View searchPlate = findViewById(android.support.v7.appcompat.R.id.search_plate);
      // Multiplying by a fully transparent color makes the plate background's pixels transparent,
      // hiding its underline.
      searchPlate.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
      // 修复输入框中光标颜色
      try {
        SearchAutoComplete mSearchSrcTextView = (SearchAutoComplete) this.findViewById(R.id.search_src_text);
        // The private TextView field is reached by reflection; if lookup or access fails, the
        // exception is only printed and the default cursor stays.
        Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        mCursorDrawableRes.setAccessible(true);
        mCursorDrawableRes.set(mSearchSrcTextView, resourceId); //此处设置你自定义的光标图片
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }

    }
  }

  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent event) {
    // Back returns false here, before super, so SearchView's own pre-IME handling never sees it.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      return false;
    }

    return super.dispatchKeyEventPreIme(event);
  }
}
