/*
 * Binds a large ConstraintLayout-rooted layout to twenty typed child views: plain Views,
 * TextViews, ImageViews, two nested ConstraintLayouts, a RecyclerView, a LottieAnimationView and a
 * ConstraintLayout Barrier. Construction runs inflate, then bind, then the private constructor.
 * bind checks every id in the declared order and stops at the first one it cannot find, so a
 * partial binding is never created. The fields are public and final, so callers reach each view
 * directly without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jpfyg.translator.tool.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a layout helper positioned from the views it references, but it is still a View,
   * so bind finds and holds it like the others.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Declared as a plain View, so callers get only View methods such as listeners and visibility
   * unless they cast.
   */
  @NonNull
  public final View capture;

  @NonNull
  public final LottieAnimationView captureBadge;

  @NonNull
  public final View doc;

  @NonNull
  public final View doc2;

  @NonNull
  public final TextView input;

  @NonNull
  public final View line;

  @NonNull
  public final View menu;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final TextView more;

  @NonNull
  public final ConstraintLayout normal;

  @NonNull
  public final View picture;

  @NonNull
  public final ConstraintLayout qqStore;

  @NonNull
  public final View realtime;

  @NonNull
  public final View realtime2;

  @NonNull
  public final RecyclerView recentlyScroll;

  @NonNull
  public final TextView recentlyTitle;

  @NonNull
  public final View road;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vipTitle;

  /**
   * Parameter order must match the call at the end of bind; many parameters share the type View,
   * so swapping two of them would compile and quietly bind the wrong view.
   */
  private HomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View capture, @NonNull LottieAnimationView captureBadge, @NonNull View doc,
      @NonNull View doc2, @NonNull TextView input, @NonNull View line, @NonNull View menu,
      @NonNull ImageView mic, @NonNull TextView more, @NonNull ConstraintLayout normal,
      @NonNull View picture, @NonNull ConstraintLayout qqStore, @NonNull View realtime,
      @NonNull View realtime2, @NonNull RecyclerView recentlyScroll,
      @NonNull TextView recentlyTitle, @NonNull View road, @NonNull TextView title,
      @NonNull ImageView vipTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.capture = capture;
    this.captureBadge = captureBadge;
    this.doc = doc;
    this.doc2 = doc2;
    this.input = input;
    this.line = line;
    this.menu = menu;
    this.mic = mic;
    this.more = more;
    this.normal = normal;
    this.picture = picture;
    this.qqStore = qqStore;
    this.realtime = realtime;
    this.realtime2 = realtime2;
    this.recentlyScroll = recentlyScroll;
    this.recentlyTitle = recentlyTitle;
    this.road = road;
    this.title = title;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is a separate addView call, so a null parent is fine unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The block holds twenty lookups; each one sets id first, so leaving through any break carries
    // that step's id to the error below.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.capture;
      // Typed as View, so any view class with this id satisfies the lookup; only absence makes it
      // fail.
      View capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.capture_badge;
      // Assigned to LottieAnimationView, so a different view type under this id throws
      // ClassCastException rather than the missing-view error.
      LottieAnimationView captureBadge = ViewBindings.findChildViewById(rootView, id);
      if (captureBadge == null) {
        break missingId;
      }

      id = R.id.doc;
      View doc = ViewBindings.findChildViewById(rootView, id);
      if (doc == null) {
        break missingId;
      }

      id = R.id.doc2;
      View doc2 = ViewBindings.findChildViewById(rootView, id);
      if (doc2 == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.normal;
      ConstraintLayout normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.picture;
      View picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.qq_store;
      ConstraintLayout qqStore = ViewBindings.findChildViewById(rootView, id);
      if (qqStore == null) {
        break missingId;
      }

      id = R.id.realtime;
      View realtime = ViewBindings.findChildViewById(rootView, id);
      if (realtime == null) {
        break missingId;
      }

      id = R.id.realtime2;
      View realtime2 = ViewBindings.findChildViewById(rootView, id);
      if (realtime2 == null) {
        break missingId;
      }

      id = R.id.recently_scroll;
      RecyclerView recentlyScroll = ViewBindings.findChildViewById(rootView, id);
      if (recentlyScroll == null) {
        break missingId;
      }

      id = R.id.recently_title;
      TextView recentlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentlyTitle == null) {
        break missingId;
      }

      id = R.id.road;
      View road = ViewBindings.findChildViewById(rootView, id);
      if (road == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_title;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root cast throws ClassCastException for
      // a root that is not a ConstraintLayout.
      return new HomeFragmentBinding((ConstraintLayout) rootView, barrier, capture, captureBadge,
          doc, doc2, input, line, menu, mic, more, normal, picture, qqStore, realtime, realtime2,
          recentlyScroll, recentlyTitle, road, title, vipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with capture present but capture_badge absent, id holds capture_badge's id, and the
    // thrown message ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
