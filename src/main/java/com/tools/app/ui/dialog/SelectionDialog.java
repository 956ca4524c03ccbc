package com.tools.app.ui.dialog;

import app.ui.binding.EmptyBinding;

/**
 * The class is final and its constructor protected, so only this package creates instances.
 */
public final class SelectionDialog extends PanelDialog {

    public static final EmptyBinding getConfig(
            final SelectionDialog dialog) {
        throw null;
    }

    protected SelectionDialog() {
        super(null);
    }

}
