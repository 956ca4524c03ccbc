/*
 * Binds the document screen's layout to typed fields: a language bar with from and to hints, an
 * upload button, a tips text, a more-content panel, and a record list with its title, record-all
 * text and Group. Either inflate overload builds the tree from activity_doc and passes its root to
 * bind. bind looks up 17 required views by id in a fixed order and creates the instance only when
 * all exist. The first missing view ends the lookup with a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jpfyg.translator.tool.R;
import com.tools.app.ui.view.LangBar;
import com.tools.app.view.TitleBar;

public final class DocActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to id anchor and typed only as View, so callers get no subclass methods through it.
   */
  @NonNull
  public final View anchorView;

  /**
   * Bound to from_tip; toTipText is its counterpart, bound to to_tip.
   */
  @NonNull
  public final TextView fromTipText;

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final ImageView moreArrowImage;

  @NonNull
  public final ConstraintLayout moreContentLayout;

  @NonNull
  public final TextView moreContentSubtitleText;

  @NonNull
  public final TextView moreContentTitleText;

  @NonNull
  public final TextView moreTitleText;

  /**
   * Bound to id pick_bg.
   */
  @NonNull
  public final ConstraintLayout pickBackgroundLayout;

  @NonNull
  public final TextView recordAllText;

  /**
   * A ConstraintLayout Group draws nothing itself. Visibility set on it is applied to the views it
   * references, so the record section can be shown or hidden in one call.
   */
  @NonNull
  public final Group recordGroup;

  /**
   * Bound to record_list as a plain LinearLayout; this class adds no children to it.
   */
  @NonNull
  public final LinearLayout recordList;

  @NonNull
  public final TextView recordTitleText;

  /**
   * Bound to id tips. It is typed as AppCompatTextView, so the layout's view must be that class or
   * a subclass.
   */
  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView toTipText;

  /**
   * MaterialButton bound to id upload.
   */
  @NonNull
  public final MaterialButton uploadButton;

  /**
   * Receives the root and the 17 views in the order bind finds them, and only stores them.
   */
  private DocActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull TextView fromTipText, @NonNull LangBar langBar, @NonNull ImageView moreArrowImage,
      @NonNull ConstraintLayout moreContentLayout, @NonNull TextView moreContentSubtitleText,
      @NonNull TextView moreContentTitleText, @NonNull TextView moreTitleText,
      @NonNull ConstraintLayout pickBackgroundLayout, @NonNull TextView recordAllText,
      @NonNull Group recordGroup, @NonNull LinearLayout recordList,
      @NonNull TextView recordTitleText, @NonNull AppCompatTextView tipsText,
      @NonNull TitleBar titleBar, @NonNull TextView toTipText, @NonNull MaterialButton uploadButton) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.fromTipText = fromTipText;
    this.langBar = langBar;
    this.moreArrowImage = moreArrowImage;
    this.moreContentLayout = moreContentLayout;
    this.moreContentSubtitleText = moreContentSubtitleText;
    this.moreContentTitleText = moreContentTitleText;
    this.moreTitleText = moreTitleText;
    this.pickBackgroundLayout = pickBackgroundLayout;
    this.recordAllText = recordAllText;
    this.recordGroup = recordGroup;
    this.recordList = recordList;
    this.recordTitleText = recordTitleText;
    this.tipsText = tipsText;
    this.titleBar = titleBar;
    this.toTipText = toTipText;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload: the root gets no layout params from a container and is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, with parent used only for layout params,
    // so bind searches the right tree. Attaching is then done by hand, so attachToParent true
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocActivityBinding bind(@NonNull View rootView) {
    // Kept outside the block so that, after a break, it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Lookups run in the
    // order below, so with both lang_bar and upload missing, the message names lang_bar.
    missingId: {
      id = R.id.anchor;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.from_tip;
      TextView fromTipText = ViewBindings.findChildViewById(rootView, id);
      if (fromTipText == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.more_arrow;
      ImageView moreArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (moreArrowImage == null) {
        break missingId;
      }

      id = R.id.more_content;
      ConstraintLayout moreContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreContentLayout == null) {
        break missingId;
      }

      id = R.id.more_content_subtitle;
      TextView moreContentSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (moreContentSubtitleText == null) {
        break missingId;
      }

      id = R.id.more_content_title;
      TextView moreContentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (moreContentTitleText == null) {
        break missingId;
      }

      id = R.id.more_title;
      TextView moreTitleText = ViewBindings.findChildViewById(rootView, id);
      if (moreTitleText == null) {
        break missingId;
      }

      id = R.id.pick_bg;
      ConstraintLayout pickBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.record_all;
      TextView recordAllText = ViewBindings.findChildViewById(rootView, id);
      if (recordAllText == null) {
        break missingId;
      }

      id = R.id.record_group;
      Group recordGroup = ViewBindings.findChildViewById(rootView, id);
      if (recordGroup == null) {
        break missingId;
      }

      id = R.id.record_list;
      LinearLayout recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.record_title;
      TextView recordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleText == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.to_tip;
      TextView toTipText = ViewBindings.findChildViewById(rootView, id);
      if (toTipText == null) {
        break missingId;
      }

      id = R.id.upload;
      MaterialButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // The cast needs the root element of activity_doc to be a ConstraintLayout; any other root
      // fails here with ClassCastException.
      return new DocActivityBinding((ConstraintLayout) rootView, anchorView, fromTipText, langBar,
          moreArrowImage, moreContentLayout, moreContentSubtitleText, moreContentTitleText,
          moreTitleText, pickBackgroundLayout, recordAllText, recordGroup, recordList,
          recordTitleText, tipsText, titleBar, toTipText, uploadButton);
    }
    // getResourceName gives the id's full package:type/name form, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
