/*
 * Binds the screen built from R.layout.activity_vip2: inflate creates the tree and optionally
 * attaches it, then bind looks up eighteen child views by id and stores them as public final
 * fields next to a private ConstraintLayout root. Lookups run one by one in a fixed order, and the
 * constructor runs only after all of them succeed. The first missing view stops bind with a
 * NullPointerException naming its id, so no instance exists with a null field. Callers read the
 * fields after binding; nothing here updates them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;
import com.tools.app.view.EmptyView;

/**
 * A view binding class for the view [activity_vip2.xml].
 */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to ConstraintLayout, so another root type
   * throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView alipay;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EmptyView empty;

  @NonNull
  public final TextView findAccount;

  @NonNull
  public final ProgressBar loading;

  /**
   * Barrier is a ConstraintLayout helper positioned from the views it references; bind still
   * requires it to be present like any drawn view.
   */
  @NonNull
  public final Barrier payTypeBarrier;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView top;

  @NonNull
  public final TextView vipDesc;

  @NonNull
  public final TextView vipDetail1;

  @NonNull
  public final TextView vipDetail2;

  @NonNull
  public final TextView vipDetail3;

  @NonNull
  public final TextView vipDetail4;

  @NonNull
  public final TextView vipDetailPrice;

  @NonNull
  public final TextView vipTitle;

  @NonNull
  public final TextView wechat;

  private ActivityVipBinding(@NonNull ConstraintLayout root, @NonNull TextView alipay,
      @NonNull ImageView back, @NonNull CheckBox checkbox, @NonNull EmptyView empty,
      @NonNull TextView findAccount, @NonNull ProgressBar loading,
      @NonNull Barrier payTypeBarrier, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull ImageView top, @NonNull TextView vipDesc,
      @NonNull TextView vipDetail1, @NonNull TextView vipDetail2, @NonNull TextView vipDetail3,
      @NonNull TextView vipDetail4, @NonNull TextView vipDetailPrice,
      @NonNull TextView vipTitle, @NonNull TextView wechat) {
    this.root = root;
    this.alipay = alipay;
    this.back = back;
    this.checkbox = checkbox;
    this.empty = empty;
    this.findAccount = findAccount;
    this.loading = loading;
    this.payTypeBarrier = payTypeBarrier;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.top = top;
    this.vipDesc = vipDesc;
    this.vipDetail1 = vipDetail1;
    this.vipDetail2 = vipDetail2;
    this.vipDetail3 = vipDetail3;
    this.vipDetail4 = vipDetail4;
    this.vipDetailPrice = vipDetailPrice;
    this.vipTitle = vipTitle;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so no parent layout params are applied
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the returned view is the root itself; when attachToParent is
    // true it is added to parent afterwards, which requires parent to be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_vip2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every lookup that returns null breaks out here while id still names the failing view.
    // Example: if alipay and back resolve but checkbox does not, id holds the checkbox constant
    // and the message names it.
    missingId: {
      id = R.id.alipay;
      TextView alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // This id and the one for top below come from a different R class than the rest.
      // findChildViewById compares only the integer, so each resolves only if its constant equals
      // the id the layout assigns.
      id = com.mobile.auth.R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.empty;
      EmptyView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.find_account;
      TextView findAccount = ViewBindings.findChildViewById(rootView, id);
      if (findAccount == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pay_type_barrier;
      Barrier payTypeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (payTypeBarrier == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_detail_1;
      TextView vipDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (vipDetail1 == null) {
        break missingId;
      }

      id = R.id.vip_detail_2;
      TextView vipDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (vipDetail2 == null) {
        break missingId;
      }

      id = R.id.vip_detail_3;
      TextView vipDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (vipDetail3 == null) {
        break missingId;
      }

      id = R.id.vip_detail_4;
      TextView vipDetail4 = ViewBindings.findChildViewById(rootView, id);
      if (vipDetail4 == null) {
        break missingId;
      }

      id = R.id.vip_detail_price;
      TextView vipDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipDetailPrice == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // All eighteen views were found to get here; the cast on rootView is the remaining point of
      // failure.
      return new ActivityVipBinding((ConstraintLayout) rootView, alipay, back, checkbox, empty,
          findAccount, loading, payTypeBarrier, recyclerView, scrollView, top, vipDesc, vipDetail1,
          vipDetail2, vipDetail3, vipDetail4, vipDetailPrice, vipTitle, wechat);
    }
    // getResourceName resolves the number to a package:type/name string, and the exception reports
    // only the first missing view in lookup order even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
