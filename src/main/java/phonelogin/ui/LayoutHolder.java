package phonelogin.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * View-binding style holder; the fields are only as valid as the constructor arguments.
 */
public final class LayoutHolder implements f1.a_2 {
    public final ConstraintLayout rootView;
    public final FragmentContainerView container;
    public final ConstraintLayout contentLayout;

    public LayoutHolder(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.container = fragmentContainerView;
        this.contentLayout = constraintLayout2;
    }

    // Returns the root view of this layout.
    @Override
    public final View b() {
        return this.rootView;
    }
}
