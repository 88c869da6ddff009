/*
 * Builds a popup holding a vertical column of full-width buttons, one for each addItem call, in
 * the order they were added. addItem only records the text, listener and style. buildContent
 * creates the buttons each time it runs and adds the column to the popup container. A click passes
 * this builder and arguments to the item's listener; an item without a listener gets no click
 * handler.
 */
package com.didi.nova.assembly.popup.b.menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.nova.assembly.popup.builder.PopupBuilder;
import com.didi.nova.assembly.popup.builder.ConfirmListener;
import com.didi.nova.assembly.popup.view.PopupContainer;
import com.didi.nova.assembly.popup.widget.PopupButton;

import java.util.ArrayList;
import java.util.List;

public class MenuPopupBuilder<B extends MenuPopupBuilder<B>> extends PopupBuilder {

  /**
   * Grows with every addItem call and is never cleared, so a duplicate item becomes a separate
   * button.
   */
  private List<MenuItem2> items = new ArrayList<>();

  @Override
  public PopupBuilder self() {
    return self4();
  }

  @Override
  public void buildContent(Context context, PopupContainer popupContainer) {
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    int padding = (int) ViewUtils.getDimen(context, R.dimen.nova_assembly_10dp);
    // Top padding is 20dp and bottom padding is 10dp; the same 10dp value is reused as each
    // button's bottom margin.
    linearLayout.setPadding(0, (int) ViewUtils.getDimen(context, R.dimen.nova_assembly_20dp), 0, padding);

    for (final MenuItem2 item: items) {

      PopupButton popupButton = new PopupButton(context);
      popupButton.setText(item.text);
      // The style is applied after item.text is set, so a style that changes the text overrides
      // item.text.
      if (item.configurer != null) {
        item.configurer.apply(popupButton);
      }
      if (item.clickListener != null) {
        popupButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            item.clickListener.onConfirm(MenuPopupBuilder.this, arguments);
          }
        });
      }
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.bottomMargin = padding;
      linearLayout.addView(popupButton, layoutParams);
    }

    popupContainer.addView(linearLayout);
  }

  public B addItem(String text, ConfirmListener<MenuPopupBuilder> listener, PopupButton.ButtonStyle configurer) {
    items.add(new MenuItem2(text, listener, configurer));
    return self4();
  }


  /**
   * Unchecked cast to B; addItem returns it so that chained calls keep the subclass type.
   */
  public B self4() {
    return (B) this;
  }

  public static class MenuItem2 {
    public String text;
    public ConfirmListener<MenuPopupBuilder> clickListener;
    public PopupButton.ButtonStyle configurer;

    public MenuItem2(String text, ConfirmListener<MenuPopupBuilder> clickListener, PopupButton.ButtonStyle configurer) {
      this.text = text;
      this.clickListener = clickListener;
      this.configurer = configurer;
    }
  }

  public static class Impl extends MenuPopupBuilder {

    @Override
    public PopupBuilder self() {
      return super.self4();
    }
  }
}
