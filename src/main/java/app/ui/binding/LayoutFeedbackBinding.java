/*
 * Binds the feedback layout, exposing eleven required children: text views, an image, two EditText
 * inputs and a Material submit button. Either inflate overload inflates the layout and passes its
 * root to bind, which resolves every child by id in field order. The binding is built only when
 * all eleven are found; otherwise bind throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jpfyg.translator.tool.R;

public final class LayoutFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView card;

  @NonNull
  public final TextView contactDesc;

  /**
   * EditText subclasses TextView; the view carrying this id must be an EditText or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText contactInput;

  @NonNull
  public final TextView contactTip;

  @NonNull
  public final TextView contentDesc;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final TextView contentTip;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind after its eleven null checks have passed.
   */
  private LayoutFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull ImageView card, @NonNull TextView contactDesc, @NonNull EditText contactInput,
      @NonNull TextView contactTip, @NonNull TextView contentDesc, @NonNull EditText contentInput,
      @NonNull TextView contentTip, @NonNull MaterialButton submit, @NonNull TextView tip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appName = appName;
    this.card = card;
    this.contactDesc = contactDesc;
    this.contactInput = contactInput;
    this.contactTip = contactTip;
    this.contentDesc = contentDesc;
    this.contentInput = contentInput;
    this.contentTip = contentTip;
    this.submit = submit;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given container layout parameters; the
   * caller places getRoot itself.
   */
  @NonNull
  public static LayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; attaching, when asked, is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A missing view breaks straight to the throw with id still naming it, so the constructor
    // never receives a null reference.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.card;
      ImageView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.contact_desc;
      TextView contactDesc = ViewBindings.findChildViewById(rootView, id);
      if (contactDesc == null) {
        break missingId;
      }

      // Lookups run in field order, so if contact_input and submit are both absent, only
      // contact_input is reported.
      id = R.id.contact_input;
      EditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.contact_tip;
      TextView contactTip = ViewBindings.findChildViewById(rootView, id);
      if (contactTip == null) {
        break missingId;
      }

      id = R.id.content_desc;
      TextView contentDesc = ViewBindings.findChildViewById(rootView, id);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.content_input;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.content_tip;
      TextView contentTip = ViewBindings.findChildViewById(rootView, id);
      if (contentTip == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after all lookups passed.
      return new LayoutFeedbackBinding((ConstraintLayout) rootView, appName, card, contactDesc,
          contactInput, contactTip, contentDesc, contentInput, contentTip, submit, tip, title);
    }
    // getResourceName gives package:type/entry text, so a missing submit view yields a message
    // ending in id/submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
