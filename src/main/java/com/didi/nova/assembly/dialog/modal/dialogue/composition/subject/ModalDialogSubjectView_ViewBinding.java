/*
 * Binding for ModalDialogSubjectView. The constructor looks up each annotated view in the inflated
 * source by id and assigns it to the matching field. It also attaches debounced click listeners
 * that call the view's click methods, and unbind reverses all of it. Each lookup fails with the
 * quoted field and method names when the layout lacks the id or the view has another type. Ids
 * here come from R, while the annotations use R2 constants, which ButterKnife needs in library
 * modules.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.assemblyunit.R;
import com.didi.hotpatch.Hack;

public class ModalDialogSubjectView_ViewBinding<T extends ModalDialogSubjectView> implements Unbinder {
  protected T target;

  /**
   * The button views are kept so unbind can remove their listeners even after the target's fields
   * are nulled.
   */
  private View neutralButtonView;
    private View positiveButtonView;
    private View negativeButtonView;
    private View horizontalNegativeButtonView;
    private View horizontalPositiveButtonView;

  @UiThread
  public ModalDialogSubjectView_ViewBinding(final T target, View source) {
    this.target = target;

    // Text and layout fields need no listener, so each is found and cast in a single call.
    target.mTextView4Title = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_subject_tv1, "field 'mTextView4Title'", TextView.class);
    target.mTextView4SubTitle = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_subject_tv2, "field 'mTextView4SubTitle'", TextView.class);
    target.mNavigationLinearLayout = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_subject_ll1, "field 'mNavigationLinearLayout'", LinearLayout.class);
    target.mContentLinearLayout = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_subject_ll, "field 'mContentLinearLayout'", LinearLayout.class);
    // The view is found as a plain View first so the listener can be set on it, then cast to
    // Button for the field.
    View view = Utils.findRequiredView(source, R.id.nova_assembly_page_modal_dialogue_subject_bn0, "field 'mButton4Neutral' and method 'onClick4Neutral'");
    target.mButton4Neutral = Utils.castView(view, R.id.nova_assembly_page_modal_dialogue_subject_bn0, "field 'mButton4Neutral'", Button.class);
    neutralButtonView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      {
        if (Boolean.FALSE) {
          try {
            System.out.println(Hack.class);
          } catch (Throwable e) {}
        }
      }

      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on so the presenter callback receives it.
        target.onClick4Neutral(p0);
      }
    });
    // The same view variable is reused for each button; its previous value is already saved in a
    // field.
    view = Utils.findRequiredView(source, R.id.nova_assembly_page_modal_dialogue_subject_bn1, "field 'mButton4Positive' and method 'onClick4Positive'");
    target.mButton4Positive = Utils.castView(view, R.id.nova_assembly_page_modal_dialogue_subject_bn1, "field 'mButton4Positive'", Button.class);
    positiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      {
        if (Boolean.FALSE) {
          try {
            System.out.println(Hack.class);
          } catch (Throwable e) {}
        }
      }

      @Override
      public void doClick(View p0) {
        target.onClick4Positive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nova_assembly_page_modal_dialogue_subject_bn2, "field 'mButton4Negative' and method 'onClick4Negative'");
    target.mButton4Negative = Utils.castView(view, R.id.nova_assembly_page_modal_dialogue_subject_bn2, "field 'mButton4Negative'", Button.class);
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      {
        if (Boolean.FALSE) {
          try {
            System.out.println(Hack.class);
          } catch (Throwable e) {}
        }
      }

      @Override
      public void doClick(View p0) {
        target.onClick4Negative(p0);
      }
    });
    // The horizontal negative button is wired to onClick4Negative, the same method as the vertical
    // one, matching the shared annotation in the view.
    view = Utils.findRequiredView(source, R.id.nova_assembly_page_modal_dialogue_subject_bn3, "field 'mButton4HorizontalNegative' and method 'onClick4Negative'");
    target.mButton4HorizontalNegative = Utils.castView(view, R.id.nova_assembly_page_modal_dialogue_subject_bn3, "field 'mButton4HorizontalNegative'", Button.class);
    horizontalNegativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void doClick(View p0) {
            target.onClick4Negative(p0);
        }
    });
    // Likewise, the horizontal positive button reuses onClick4Positive.
    view = Utils.findRequiredView(source, R.id.nova_assembly_page_modal_dialogue_subject_bn4, "field 'mButton4HorizontalPositive' and method 'onClick4Positive'");
    target.mButton4HorizontalPositive = Utils.castView(view, R.id.nova_assembly_page_modal_dialogue_subject_bn4, "field 'mButton4HorizontalPositive'", Button.class);
    horizontalPositiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void doClick(View p0) {
            target.onClick4Positive(p0);
        }
    });
    // The divider is used only through View methods, so no cast is needed.
    target.mViewLine = Utils.findRequiredView(source, R.id.nova_assembly_page_modal_dialogue_subject_view, "field 'mViewLine'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_subject_iv, "field 'mImageView'", ImageView.class);
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTextView4Title = null;
    target.mTextView4SubTitle = null;
    target.mNavigationLinearLayout = null;
    target.mContentLinearLayout = null;
    target.mButton4Neutral = null;
    target.mButton4Positive = null;
    target.mButton4Negative = null;
    target.mButton4HorizontalNegative = null;
    target.mButton4HorizontalPositive = null;
    target.mViewLine = null;
    target.mImageView = null;

    // The listeners are removed so the buttons no longer refer to the anonymous listeners, which
    // hold the target.
    neutralButtonView.setOnClickListener(null);
    neutralButtonView = null;
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    horizontalNegativeButtonView.setOnClickListener(null);
    horizontalNegativeButtonView = null;
    horizontalPositiveButtonView.setOnClickListener(null);
    horizontalPositiveButtonView = null;
    // Cleared last, so any later unbind hits the check above.
    this.target = null;
  }
}
