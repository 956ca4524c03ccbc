/*
 * Binds six views of layout_pic_translate_text_result to fields under a ConstraintLayout root: a
 * result text, a tips text, an image pager with its indicator and toggle, and a nested
 * recognitionLayout. Both inflate methods finish in bind, which resolves the views in a fixed
 * order and throws for the first one absent instead of returning a partial binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.jpfyg.translator.tool.R;

public final class TextResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView imageIndicator;

  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ConstraintLayout recognitionLayout;

  @NonNull
  public final TextView textResult;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView toggleImage;

  private TextResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView imageIndicator,
      @NonNull ViewPager2 imagePager, @NonNull ConstraintLayout recognitionLayout,
      @NonNull TextView textResult, @NonNull TextView tips, @NonNull TextView toggleImage) {
    this.rootView = rootView;
    this.imageIndicator = imageIndicator;
    this.imagePager = imagePager;
    this.recognitionLayout = recognitionLayout;
    this.textResult = textResult;
    this.tips = tips;
    this.toggleImage = toggleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root for bind. Attaching, when
    // asked, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pic_translate_text_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks here with id left at that lookup; imageIndicator is checked first, so
    // it is reported ahead of all others.
    missingId: {
      id = R.id.image_indicator;
      TextView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.image_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.recognition_layout;
      ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (recognitionLayout == null) {
        break missingId;
      }

      id = R.id.text_result;
      TextView textResult = ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toggle_image;
      TextView toggleImage = ViewBindings.findChildViewById(rootView, id);
      if (toggleImage == null) {
        break missingId;
      }

      // recognitionLayout is a descendant found by id, while rootView is the cast root; the cast
      // throws ClassCastException for any other root type.
      return new TextResultBinding((ConstraintLayout) rootView, imageIndicator, imagePager,
          recognitionLayout, textResult, tips, toggleImage);
    }
    // Only reached through a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
