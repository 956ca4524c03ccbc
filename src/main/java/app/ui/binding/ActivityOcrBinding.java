/*
 * inflate runs activity_ocr through the LayoutInflater and passes the root to bind. bind resolves
 * twelve child views by id in a fixed order and hands them with the root to the private
 * constructor. The first absent id ends the search with a NullPointerException carrying its
 * resource name, so a returned binding always has every view set. Instances only hold the
 * references, and callers read the public final fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jpfyg.translator.tool.R;
import com.tools.app.ui.view.LangBar;

/**
 * The camera translation screen: the preview fragment, the shutter, gallery, flash and history buttons,
 * the capture mode picker and the multi-capture thumbnail.
 */
public final class ActivityOcrBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to ConstraintLayout, so any other top element
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView capture;

  @NonNull
  public final FrameLayout captureModeLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView flash;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final ImageView history;

  /**
   * Looked up as R.id.lang_bar; the lookup is generic, so the view under that id must be a LangBar
   * or the assignment fails with ClassCastException.
   */
  @NonNull
  public final LangBar langBar;

  /**
   * Looked up by R.id.mode_recyclerview, written as one word in the id.
   */
  @NonNull
  public final RecyclerView modeRecyclerView;

  @NonNull
  public final FrameLayout multiImageContainer;

  @NonNull
  public final ImageView multiImageThumb;

  @NonNull
  public final TextView multiText;

  /**
   * Typed as plain View, so whatever widget carries R.id.overlay in the layout is accepted without
   * a cast failure.
   */
  @NonNull
  public final View overlay;

  private ActivityOcrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView capture, @NonNull FrameLayout captureModeLayout, @NonNull ImageView close, @NonNull ImageView flash, @NonNull ImageView gallery, @NonNull ImageView history, @NonNull LangBar langBar, @NonNull RecyclerView modeRecyclerView, @NonNull FrameLayout multiImageContainer, @NonNull ImageView multiImageThumb, @NonNull TextView multiText, @NonNull View overlay) {
    this.rootView = rootView;
    this.capture = capture;
    this.captureModeLayout = captureModeLayout;
    this.close = close;
    this.flash = flash;
    this.gallery = gallery;
    this.history = history;
    this.langBar = langBar;
    this.modeRecyclerView = modeRecyclerView;
    this.multiImageContainer = multiImageContainer;
    this.multiImageThumb = multiImageThumb;
    this.multiText = multiText;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no parent to resolve against
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies layout params
    // here, and the add below happens only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching, so breaking out of this label leaves id at the
    // first view that is absent; lookups search below rootView, not rootView itself.
    missingId: {
      id = R.id.capture;
      ImageView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.capture_mode_layout;
      FrameLayout captureModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureModeLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.flash;
      ImageView flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.gallery;
      ImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.mode_recyclerview;
      RecyclerView modeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modeRecyclerView == null) {
        break missingId;
      }

      id = R.id.multi_image_container;
      FrameLayout multiImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiImageContainer == null) {
        break missingId;
      }

      id = R.id.multi_image_thumb;
      ImageView multiImageThumb = ViewBindings.findChildViewById(rootView, id);
      if (multiImageThumb == null) {
        break missingId;
      }

      id = R.id.multi_text;
      TextView multiText = ViewBindings.findChildViewById(rootView, id);
      if (multiText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ActivityOcrBinding((ConstraintLayout) rootView, capture, captureModeLayout, close, flash, gallery, history, langBar, modeRecyclerView, multiImageContainer, multiImageThumb, multiText, overlay);
    }
    // For example, a layout lacking multi_text but holding the ten views checked before it ends
    // here with id equal to R.id.multi_text, giving a message that names
    // "<package>:id/multi_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
