/*
 * Binds the capture-result layout to typed fields: an image pager with previous and next images,
 * several operation texts, recognition progress views, multi-image status views, a blur image and
 * a VIP panel. Either inflate overload builds the tree from activity_capture_result and passes its
 * root to bind. bind looks up 25 required views by id in a fixed order and creates the instance
 * only when every lookup succeeds; a missing view raises a NullPointerException naming its
 * resource. Three of the layouts are also exposed through getters that return the same objects as
 * their public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jpfyg.translator.tool.R;
import com.tools.app.ui.view.TranslateTitleBar;

public final class CaptureResultActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to id blur_image. Every field here is final and refers to the view inside the layout
   * itself, so setting properties through a field changes that view directly.
   */
  @NonNull
  public final ImageView blurImage;

  /**
   * Bound to id image_next. The field name reverses the id's word order, as previousImage does for
   * image_previous.
   */
  @NonNull
  public final ImageView nextImage;

  /**
   * Bound to id image_pager; this class sets no adapter or current page on it.
   */
  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ImageView previousImage;

  @NonNull
  public final ConstraintLayout multiImageGroup;

  /**
   * Bound to multi_image_progress. Despite the name it is a ConstraintLayout; the only ProgressBar
   * in this binding is recognizeProgress.
   */
  @NonNull
  public final ConstraintLayout multiImageProgress;

  @NonNull
  public final TextView multiImageStage;

  @NonNull
  public final TextView multiImageTips;

  @NonNull
  public final TextView operationCrop;

  @NonNull
  public final TextView operationLeft;

  @NonNull
  public final TextView operationRecog;

  @NonNull
  public final TextView operationRight;

  @NonNull
  public final TextView operationTips;

  @NonNull
  public final ConstraintLayout recognitionLayout;

  @NonNull
  public final ProgressBar recognizeProgress;

  @NonNull
  public final TextView recognizeTextPercentage;

  @NonNull
  public final TextView recognizeTextProgress;

  /**
   * Bound to id recognizing; getRecognizing returns this same object.
   */
  @NonNull
  public final ConstraintLayout recognizingLayout;

  @NonNull
  public final TextView recognizingText;

  /**
   * Bound to id scaning, spelled as the layout spells it; getScaning returns this same object.
   */
  @NonNull
  public final ConstraintLayout scaningLayout;

  /**
   * Bound to top_bar as a TranslateTitleBar. The view in the layout must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TranslateTitleBar topBar;

  /**
   * Bound to id vip_btn; vipLine1 and vipLine2 keep their ids' names unchanged.
   */
  @NonNull
  public final TextView vipButton;

  @NonNull
  public final TextView vipLine1;

  @NonNull
  public final TextView vipLine2;

  /**
   * Bound to id vip_part; getVipPart returns this same object.
   */
  @NonNull
  public final ConstraintLayout vipPartLayout;

  /**
   * Takes the root and the 25 checked views in the order bind passes them. Most parameters are
   * TextViews, so swapping two of them would still compile but store each view under the other's
   * field.
   */
  private CaptureResultActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blurImage, @NonNull ImageView nextImage, @NonNull ViewPager2 imagePager,
      @NonNull ImageView previousImage, @NonNull ConstraintLayout multiImageGroup,
      @NonNull ConstraintLayout multiImageProgress, @NonNull TextView multiImageStage,
      @NonNull TextView multiImageTips, @NonNull TextView operationCrop,
      @NonNull TextView operationLeft, @NonNull TextView operationRecog,
      @NonNull TextView operationRight, @NonNull TextView operationTips,
      @NonNull ConstraintLayout recognitionLayout, @NonNull ProgressBar recognizeProgress,
      @NonNull TextView recognizeTextPercentage, @NonNull TextView recognizeTextProgress,
      @NonNull ConstraintLayout recognizingLayout, @NonNull TextView recognizingText,
      @NonNull ConstraintLayout scaningLayout, @NonNull TranslateTitleBar topBar,
      @NonNull TextView vipButton, @NonNull TextView vipLine1, @NonNull TextView vipLine2,
      @NonNull ConstraintLayout vipPartLayout) {
    this.rootView = rootView;
    this.blurImage = blurImage;
    this.nextImage = nextImage;
    this.imagePager = imagePager;
    this.previousImage = previousImage;
    this.multiImageGroup = multiImageGroup;
    this.multiImageProgress = multiImageProgress;
    this.multiImageStage = multiImageStage;
    this.multiImageTips = multiImageTips;
    this.operationCrop = operationCrop;
    this.operationLeft = operationLeft;
    this.operationRecog = operationRecog;
    this.operationRight = operationRight;
    this.operationTips = operationTips;
    this.recognitionLayout = recognitionLayout;
    this.recognizeProgress = recognizeProgress;
    this.recognizeTextPercentage = recognizeTextPercentage;
    this.recognizeTextProgress = recognizeTextProgress;
    this.recognizingLayout = recognizingLayout;
    this.recognizingText = recognizingText;
    this.scaningLayout = scaningLayout;
    this.topBar = topBar;
    this.vipButton = vipButton;
    this.vipLine1 = vipLine1;
    this.vipLine2 = vipLine2;
    this.vipPartLayout = vipPartLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The views of ids recognizing, scaning and vip_part, under the names the screen reads. */
  @NonNull
  public ConstraintLayout getRecognizing() {
    // Same object as the public recognizingLayout field, so either reference may be used.
    return recognizingLayout;
  }

  @NonNull
  public ConstraintLayout getScaning() {
    // Same object as the public scaningLayout field.
    return scaningLayout;
  }

  @NonNull
  public ConstraintLayout getVipPart() {
    // Same object as the public vipPartLayout field.
    return vipPartLayout;
  }

  /**
   * No-parent overload: the root is left detached and gets no layout params from a container.
   */
  @NonNull
  public static CaptureResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than parent, so bind searches
    // the right tree. Attaching is done next by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_capture_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureResultActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the view that was
    // absent.
    int id;
    // Each null lookup leaves this block early and skips the return. Checks run in the order
    // below, so with both image_pager and vip_btn missing, the message names image_pager.
    missingId: {
      id = R.id.blur_image;
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.image_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.image_previous;
      ImageView previousImage = ViewBindings.findChildViewById(rootView, id);
      if (previousImage == null) {
        break missingId;
      }

      id = R.id.multi_image_group;
      ConstraintLayout multiImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiImageGroup == null) {
        break missingId;
      }

      id = R.id.multi_image_progress;
      ConstraintLayout multiImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (multiImageProgress == null) {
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

      id = R.id.operation_crop;
      TextView operationCrop = ViewBindings.findChildViewById(rootView, id);
      if (operationCrop == null) {
        break missingId;
      }

      id = R.id.operation_left;
      TextView operationLeft = ViewBindings.findChildViewById(rootView, id);
      if (operationLeft == null) {
        break missingId;
      }

      id = R.id.operation_recog;
      TextView operationRecog = ViewBindings.findChildViewById(rootView, id);
      if (operationRecog == null) {
        break missingId;
      }

      id = R.id.operation_right;
      TextView operationRight = ViewBindings.findChildViewById(rootView, id);
      if (operationRight == null) {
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

      id = R.id.recognize_progress;
      ProgressBar recognizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (recognizeProgress == null) {
        break missingId;
      }

      id = R.id.recognize_text_percentage;
      TextView recognizeTextPercentage = ViewBindings.findChildViewById(rootView, id);
      if (recognizeTextPercentage == null) {
        break missingId;
      }

      id = R.id.recognize_text_progress;
      TextView recognizeTextProgress = ViewBindings.findChildViewById(rootView, id);
      if (recognizeTextProgress == null) {
        break missingId;
      }

      id = R.id.recognizing;
      ConstraintLayout recognizingLayout = ViewBindings.findChildViewById(rootView, id);
      if (recognizingLayout == null) {
        break missingId;
      }

      id = R.id.recognizing_text;
      TextView recognizingText = ViewBindings.findChildViewById(rootView, id);
      if (recognizingText == null) {
        break missingId;
      }

      id = R.id.scaning;
      ConstraintLayout scaningLayout = ViewBindings.findChildViewById(rootView, id);
      if (scaningLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TranslateTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vip_btn;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vip_line1;
      TextView vipLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vipLine1 == null) {
        break missingId;
      }

      id = R.id.vip_line2;
      TextView vipLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vipLine2 == null) {
        break missingId;
      }

      id = R.id.vip_part;
      ConstraintLayout vipPartLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipPartLayout == null) {
        break missingId;
      }

      // The cast needs the root of activity_capture_result to be a ConstraintLayout. The arguments
      // must follow the constructor's parameter order exactly.
      return new CaptureResultActivityBinding((ConstraintLayout) rootView, blurImage, nextImage,
          imagePager, previousImage, multiImageGroup, multiImageProgress, multiImageStage,
          multiImageTips, operationCrop, operationLeft, operationRecog, operationRight,
          operationTips, recognitionLayout, recognizeProgress, recognizeTextPercentage,
          recognizeTextProgress, recognizingLayout, recognizingText, scaningLayout, topBar,
          vipButton, vipLine1, vipLine2, vipPartLayout);
    }
    // Turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
