/*
 * Holds typed references to the views of layout_pic_translate_image_result, among them an image
 * pager with next and previous arrows and two nested ConstraintLayouts. Both inflate methods end
 * in bind, which resolves eight child views in a fixed order and builds the binding only when all
 * are present. Any missing view ends in a NullPointerException naming it, so no binding is created
 * with a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jpfyg.translator.tool.R;

public final class ImageResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ImageView imagePrevious;

  /**
   * multiImageGroup and recognitionLayout are descendant ConstraintLayouts found by id, separate
   * from rootView, which is the layout's own root.
   */
  @NonNull
  public final ConstraintLayout multiImageGroup;

  @NonNull
  public final TextView multiImageStage;

  @NonNull
  public final TextView multiImageTips;

  @NonNull
  public final TextView operationTips;

  @NonNull
  public final ConstraintLayout recognitionLayout;

  private ImageResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageNext,
      @NonNull ViewPager2 imagePager, @NonNull ImageView imagePrevious,
      @NonNull ConstraintLayout multiImageGroup, @NonNull TextView multiImageStage,
      @NonNull TextView multiImageTips, @NonNull TextView operationTips,
      @NonNull ConstraintLayout recognitionLayout) {
    this.rootView = rootView;
    this.imageNext = imageNext;
    this.imagePager = imagePager;
    this.imagePrevious = imagePrevious;
    this.multiImageGroup = multiImageGroup;
    this.multiImageStage = multiImageStage;
    this.multiImageTips = multiImageTips;
    this.operationTips = operationTips;
    this.recognitionLayout = recognitionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent; the caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params. Attaching here would make the inflater
    // return the parent, but bind must receive the layout root.
    View root = inflater.inflate(R.layout.layout_pic_translate_image_result, parent, false);
    // Needs a non-null parent; a null one throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every null check breaks out of this block to the error path with id set to the failing
    // lookup. The first missing view in this order is reported, e.g. imageNext before imagePager.
    missingId: {
      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.image_previous;
      ImageView imagePrevious = ViewBindings.findChildViewById(rootView, id);
      if (imagePrevious == null) {
        break missingId;
      }

      id = R.id.multi_image_group;
      ConstraintLayout multiImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiImageGroup == null) {
        break missingId;
      }

      id = R.id.multi_image_stage;
      TextView multiImageStage = ViewBindings.findChildViewById(rootView, id);
      if (multiImageStage == null) {
        break missingId;
      }

      id = R.id.multi_image_tips;
      TextView multiImageTips = ViewBindings.findChildViewById(rootView, id);
      if (multiImageTips == null) {
        break missingId;
      }

      id = R.id.operation_tips;
      TextView operationTips = ViewBindings.findChildViewById(rootView, id);
      if (operationTips == null) {
        break missingId;
      }

      id = R.id.recognition_layout;
      ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (recognitionLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException; the cast is
      // reached only after every lookup has passed.
      return new ImageResultBinding((ConstraintLayout) rootView, imageNext, imagePager,
          imagePrevious, multiImageGroup, multiImageStage, multiImageTips, operationTips,
          recognitionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
