/*
 * Wraps the picture-translation screen's inflated view tree in an object whose final fields point
 * straight at its fourteen required child views. Callers either pass an inflater to one of the
 * inflate methods, which inflate the layout and hand its root to bind, or call bind on a tree they
 * already inflated. bind resolves each child by id in a fixed order and builds the object only
 * after every lookup succeeded; otherwise it throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.jpfyg.translator.tool.R;
import com.open.tube.ui.widget.Indicator;
import com.tools.app.ui.view.LangBar;

public final class ActivityPicTranslateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the ConstraintLayout that bind cast
   * the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView count;

  @NonNull
  public final MaterialButton export;

  @NonNull
  public final ImageView history;

  @NonNull
  public final Indicator indicator;

  @NonNull
  public final LangBar langBar;

  /**
   * A constraint Group is a helper rather than a drawn view; changing its visibility applies to
   * every view it references at once.
   */
  @NonNull
  public final Group resultGroup;

  @NonNull
  public final TextView save;

  @NonNull
  public final ImageView scanning;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView toggle;

  @NonNull
  public final TextView toggleTip;

  @NonNull
  public final MaterialButton translate;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references.
   */
  private ActivityPicTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView count, @NonNull MaterialButton export, @NonNull ImageView history,
      @NonNull Indicator indicator, @NonNull LangBar langBar, @NonNull Group resultGroup,
      @NonNull TextView save, @NonNull ImageView scanning, @NonNull TextView text,
      @NonNull TextView toggle, @NonNull TextView toggleTip, @NonNull MaterialButton translate,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.close = close;
    this.count = count;
    this.export = export;
    this.history = history;
    this.indicator = indicator;
    this.langBar = langBar;
    this.resultGroup = resultGroup;
    this.save = save;
    this.scanning = scanning;
    this.text = text;
    this.toggle = toggle;
    this.toggleTip = toggleTip;
    this.translate = translate;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout parameters from a container and is
   * never attached; the caller places getRoot itself.
   */
  @NonNull
  public static ActivityPicTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind expects; a given parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_pic_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicTranslateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks straight to the throw below with id still holding the id that just
    // failed; reaching the return means all fourteen lookups succeeded.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported:
      // with count and save both absent, the message names count.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.export;
      MaterialButton export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.indicator;
      Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.result_group;
      Group resultGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultGroup == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scanning;
      ImageView scanning = ViewBindings.findChildViewById(rootView, id);
      if (scanning == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toggle;
      TextView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_tip;
      TextView toggleTip = ViewBindings.findChildViewById(rootView, id);
      if (toggleTip == null) {
        break missingId;
      }

      id = R.id.translate;
      MaterialButton translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other view type throws
      // ClassCastException here even when every child was found.
      return new ActivityPicTranslateBinding((ConstraintLayout) rootView, close, count, export,
          history, indicator, langBar, resultGroup, save, scanning, text, toggle, toggleTip,
          translate, viewPager);
    }
    // getResourceName turns the failed id into package:type/entry text, so a missing count view
    // gives a message ending in id/count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
