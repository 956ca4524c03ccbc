/*
 * Process-wide list of page listeners, kept in a plain ArrayList without synchronization.
 */
package phonelogin.ui;

import com.callaren.phonelogin.data.PlPageListener;

import java.util.ArrayList;

public abstract class ListHolder {
    public static final ArrayList<PlPageListener> sharedList = new ArrayList<>();
}
