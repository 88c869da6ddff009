/*
 * Builds a popup row holding up to two buttons, set up through chained setters that return the
 * subclass type B by way of an unchecked cast in self2. The setters only record each button's
 * text, style, listener, enabled flag and visibility. buildContent later turns that state into
 * PopupButton views inside a new PopupRow, so most setters must be called before building. The
 * enabled setters are the exception: they also update a button that already exists. Setting
 * non-empty text, a style or a listener also makes that button visible, and a button without a
 * listener dismisses the popup when clicked.
 */
package com.didi.nova.assembly.popup.b.actionbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.nova.assembly.popup.builder.PopupBuilder;
import com.didi.nova.assembly.popup.builder.ConfirmListener;
import com.didi.nova.assembly.popup.c.buttons.PopupButtons;
import com.didi.nova.assembly.popup.view.PopupRow;
import com.didi.nova.assembly.popup.view.PopupContainer;
import com.didi.nova.assembly.popup.widget.PopupButton;

/**
 *
 * 将设置方法都drop到子类的话，只有选中对应的Builder才能调用到该方法，
 *
 * 但是子类可能会有多重不同的展现形式，对于不同的展现形式可能需要同一个设置方法，
 *
 * 所以将这些设置方法写在基类里面，同时提供两个方法：
 * <br>
 * 1. 子类直接返回System支持的子类类型：{@link PopupBuilder#self()}}
 *
 * <br>
 * 2. 写在本类中的方法（不需要子类override）返回子类的类型：{@link #self2()}}
 *
 * <br>写在本类的方法（不需要重写）返回的泛型还是本类，需要通过{@link #self2()} 来让返回值变为子类类型
 *
 */
public abstract class ButtonPopupBuilder<B extends ButtonPopupBuilder<B>> extends PopupBuilder {


  /**
   * Created anew on every buildContent call and holds the buttons; it is hidden when neither
   * button is shown.
   */
  protected PopupRow buttonRow;

  //----first button----
  private String firstText = "";
  private boolean firstEnabled = true;
  /**
   * Turned on by setShowFirst(true) or by any non-empty text, non-null style or non-null listener;
   * only setShowFirst(false) turns it off.
   */
  private boolean showFirst;
  private PopupButton.ButtonStyle firstConfigurer;
  private ConfirmListener<B> firstClickListener;

  /**
   * Stays null until buildContent runs with showFirst true; setFirstEnabled uses it to change a
   * button that is already built.
   */
  private PopupButton firstButton;
  //---second button---
  private String secondText = "";
  private boolean secondEnabled = true;
  private boolean showSecond;
  private PopupButton.ButtonStyle secondConfigurer;
  private ConfirmListener<B> secondClickListener;

  private PopupButton secondButton;

  /**
   * Delegates so that PopupBuilder's chain returns the same instance as self2, including where a
   * subclass overrides self2.
   */
  @Override
  public PopupBuilder self() {
    return self2();
  }

  @Override
  public void buildContent(Context context, PopupContainer popupContainer) {
    buttonRow = new PopupRow(context);
    container.addView(buttonRow);

    // The second button is added to the row first, so it comes before the first button; it starts
    // as the cancel button with the default cancel text.
    if (showSecond) {
      secondButton = PopupButtons.createCancelButton(context);
      // The style is applied before the custom text, so a non-empty text from setSecondText
      // replaces any text the style set.
      if (secondConfigurer != null) {
        secondConfigurer.apply(secondButton);
      }
      if (!TextUtils.isEmpty(secondText)) {
        secondButton.setText(secondText);
      }
      // With a listener, a click passes the builder (through self2) and arguments to it and does
      // not dismiss; without one, a click only calls dismiss.
      secondButton.setOnClickListener(secondClickListener != null ? new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          secondClickListener.onConfirm(self2(), arguments);
        }
      } : new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
      });

      secondButton.setEnabled(secondEnabled);
      buttonRow.addView(secondButton);
    }

    // A 12dp-wide, zero-height spacer is added between the buttons only when both are shown.
    if (showSecond && showFirst) {
      View view = new View(context);
      view.setLayoutParams(new LinearLayout.LayoutParams((int) ViewUtils.getDimen(context, R.dimen.nova_assembly_12dp), 0));
      buttonRow.addView(view);
    }

    if (showFirst) {
      // The first button starts as the confirm button with the default confirm text; its style,
      // text, click and enabled handling follow the same rules as the second button.
      firstButton = PopupButtons.createConfirmButton(context);
      if (firstConfigurer != null) {
        firstConfigurer.apply(firstButton);
      }
      if (!TextUtils.isEmpty(firstText)) {
        firstButton.setText(firstText);
      }
      firstButton.setOnClickListener(firstClickListener != null ? new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          firstClickListener.onConfirm(self2(), arguments);
        }
      } : new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
      });

      firstButton.setEnabled(firstEnabled);
      buttonRow.addView(firstButton);
    }

    // When neither button is shown, the empty row is set to GONE so it takes no space.
    if (!showFirst && !showSecond) {
      buttonRow.setVisibility(View.GONE);
    }
  }

  /**
   * Order matters: setShowFirst(false) followed by setFirstText("OK") leaves the button shown,
   * because the text setter turns showing back on.
   */
  public B setShowFirst(boolean showFirst) {
    this.showFirst = showFirst;
    return self2();
  }

  public B setFirstEnabled(boolean enabled) {
    this.firstEnabled = enabled;
    if (firstButton != null) {
      firstButton.setEnabled(enabled);
    }
    return self2();
  }

  /**
   * Null or empty text is ignored: it neither clears the stored text nor changes showFirst.
   */
  public B setFirstText(String text) {
    if (!TextUtils.isEmpty(text)) {
      this.showFirst = true;
      this.firstText = text;
    }
    return self2();
  }

  public B setFirstConfigurer(PopupButton.ButtonStyle configurer) {
    if (configurer != null) {
      this.showFirst = true;
      this.firstConfigurer = configurer;
    }
    return self2();
  }

  /**
   * A null listener is ignored, so a listener set earlier cannot be removed through this setter.
   */
  public B setFirstClickListener(ConfirmListener<B> clickListener) {
    if (clickListener != null) {
      this.showFirst = true;
      this.firstClickListener = clickListener;
    }
    return self2();
  }

  /**
   * The second-button setters below follow the same rules as the first-button setters above.
   */
  public B setShowSecond(boolean showSecond) {
    this.showSecond = showSecond;
    return self2();
  }

  public B setSecondEnabled(boolean enabled) {
    this.secondEnabled = enabled;
    if (secondButton != null) {
      secondButton.setEnabled(enabled);
    }
    return self2();
  }

  public B setSecondText(String text) {
    if (!TextUtils.isEmpty(text)) {
      this.showSecond = true;
      this.secondText = text;
    }
    return self2();
  }

  public B setSecondConfigurer(PopupButton.ButtonStyle configurer) {
    if (configurer != null) {
      this.showSecond = true;
      this.secondConfigurer = configurer;
    }
    return self2();
  }

  public B setSecondClickListener(ConfirmListener<B> clickListener) {
    if (clickListener != null) {
      this.showSecond = true;
      this.secondClickListener = clickListener;
    }
    return self2();
  }

  /**
   * Unchecked cast that is correct only when B matches the runtime class of this builder;
   * ListPopupBuilder overrides it to return its own type.
   */
  public B self2() {
    return (B) this;
  }

  /**
   * Raw concrete subclass: B is erased, so its setters return the erased builder type.
   */
  public static class Impl extends ButtonPopupBuilder {
    @Override
    public PopupBuilder self() {
      return super.self2();
    }
  }
}
