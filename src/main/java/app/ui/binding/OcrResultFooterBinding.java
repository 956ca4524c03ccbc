/*
 * Binds the result footer layout: inflate builds R.layout.layout_ocr_text_result_footer,
 * optionally attaches it to a parent, and passes the root to bind. bind resolves seven TextViews
 * by id into public final fields held next to the private ConstraintLayout root. The constructor
 * runs only after all seven lookups succeed. The first missing id throws a NullPointerException
 * naming it, so callers never receive a binding with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;

/**
 * A view binding class for the view [layout_ocr_text_result_footer.xml].
 */
public final class OcrResultFooterBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the incoming root to ConstraintLayout, so a different root
   * type fails there.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView actionConvert;

  @NonNull
  public final TextView actionCopy;

  @NonNull
  public final TextView actionDownload;

  @NonNull
  public final TextView actionExcel;

  @NonNull
  public final TextView actionPdf;

  @NonNull
  public final TextView actionSave;

  @NonNull
  public final TextView actionWord;

  private OcrResultFooterBinding(@NonNull ConstraintLayout root, @NonNull TextView actionConvert,
      @NonNull TextView actionCopy, @NonNull TextView actionDownload,
      @NonNull TextView actionExcel, @NonNull TextView actionPdf, @NonNull TextView actionSave,
      @NonNull TextView actionWord) {
    this.root = root;
    this.actionConvert = actionConvert;
    this.actionCopy = actionCopy;
    this.actionDownload = actionDownload;
    this.actionExcel = actionExcel;
    this.actionPdf = actionPdf;
    this.actionSave = actionSave;
    this.actionWord = actionWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OcrResultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrResultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the return value is the root itself; when attachToParent is true it
    // is added by hand, and parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_ocr_text_result_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrResultFooterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each null lookup breaks here with id still naming the failing view. Example: if
    // action_convert and action_copy resolve but action_download does not, id equals
    // R.id.action_download and the message names it.
    missingId: {
      id = R.id.action_convert;
      TextView actionConvert = ViewBindings.findChildViewById(rootView, id);
      if (actionConvert == null) {
        break missingId;
      }

      id = R.id.action_copy;
      TextView actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.action_download;
      TextView actionDownload = ViewBindings.findChildViewById(rootView, id);
      if (actionDownload == null) {
        break missingId;
      }

      id = R.id.action_excel;
      TextView actionExcel = ViewBindings.findChildViewById(rootView, id);
      if (actionExcel == null) {
        break missingId;
      }

      id = R.id.action_pdf;
      TextView actionPdf = ViewBindings.findChildViewById(rootView, id);
      if (actionPdf == null) {
        break missingId;
      }

      id = R.id.action_save;
      TextView actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.action_word;
      TextView actionWord = ViewBindings.findChildViewById(rootView, id);
      if (actionWord == null) {
        break missingId;
      }

      // Reached only with all seven views present; the ConstraintLayout cast is the last step that
      // can throw.
      return new OcrResultFooterBinding((ConstraintLayout) rootView, actionConvert, actionCopy,
          actionDownload, actionExcel, actionPdf, actionSave, actionWord);
    }
    // getResourceName turns the failing number into package:type/name text, and only the first
    // missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
