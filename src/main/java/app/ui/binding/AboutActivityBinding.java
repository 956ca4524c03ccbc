/*
 * Binds the views of the about-screen layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree from activity_about and passes
 * its root to bind. bind looks up nine required views by id in a fixed order and creates the
 * instance only when all are found. The first missing view ends the lookup with a
 * NullPointerException naming that view's resource, so a built instance holds no null field. The
 * fields are final and set once, in the private constructor.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.jpfyg.translator.tool.R;
import com.tools.app.view.TitleBar;

/**
 * Instances come only from bind, either directly or through inflate, since the constructor is
 * private.
 */
public final class AboutActivityBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * The view bound to {@code R.id.app_name}.
   */
  @NonNull
  public final TextView appNameText;
  /**
   * The view bound to {@code R.id.app_version}.
   */
  @NonNull
  public final TextView appVersionText;
  /**
   * The view bound to {@code R.id.copyright}.
   */
  @NonNull
  public final TextView copyrightText;
  /**
   * The view bound to {@code R.id.hotline}.
   */
  @NonNull
  public final TextView hotlineText;
  /**
   * The view bound to {@code R.id.license}.
   */
  @NonNull
  public final TextView licenseText;
  /**
   * The view bound to {@code R.id.logo}.
   */
  @NonNull
  public final ShapeableImageView logoImage;
  /**
   * The view bound to {@code R.id.privacy}.
   */
  @NonNull
  public final TextView privacyText;
  /**
   * The view bound to {@code R.id.title_bar}.
   */
  @NonNull
  public final TitleBar titleBar;
  /**
   * The view bound to {@code R.id.user_agreement}.
   */
  @NonNull
  public final TextView userAgreementText;

  /**
   * Stores the views that bind has already checked; it does no checks of its own.
   */
  private AboutActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appNameText,
      @NonNull TextView appVersionText, @NonNull TextView copyrightText,
      @NonNull TextView hotlineText, @NonNull TextView licenseText,
      @NonNull ShapeableImageView logoImage, @NonNull TextView privacyText,
      @NonNull TitleBar titleBar, @NonNull TextView userAgreementText) {
    this.rootView = rootView;
    this.appNameText = appNameText;
    this.appVersionText = appVersionText;
    this.copyrightText = copyrightText;
    this.hotlineText = hotlineText;
    this.licenseText = licenseText;
    this.logoImage = logoImage;
    this.privacyText = privacyText;
    this.titleBar = titleBar;
    this.userAgreementText = userAgreementText;
  }

  @Override
   @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root and use parent only for layout
    // params. With true it would return parent instead, and bind would then search the wrong view.
    // Attaching is done next by hand, so attachToParent true needs a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.app_name;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.hotline;
      TextView hotlineText = ViewBindings.findChildViewById(rootView, id);
      if (hotlineText == null) {
        break missingId;
      }

      id = R.id.license;
      TextView licenseText = ViewBindings.findChildViewById(rootView, id);
      if (licenseText == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      // The cast needs the root element of activity_about to be a ConstraintLayout; any other root
      // fails here with ClassCastException.
      return new AboutActivityBinding((ConstraintLayout) rootView, appNameText, appVersionText,
          copyrightText, hotlineText, licenseText, logoImage, privacyText, titleBar,
          userAgreementText);
    }
    // getResourceName gives the id in its full package:type/name form for the message, for example
    // a name ending in id/hotline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
