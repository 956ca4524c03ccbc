/*
 * Shows long, centered toasts built from a custom layout with the app context from PaySdk,
 * switching to the main thread through MainThread's handler when called from another thread. One
 * static toast is kept, so each new message cancels the one before it.
 */
package app.bridge;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.pay.PaySdk;
import com.tools.pay.R;

public final class ToastUtil {

    /**
     * Code that goes through show only reaches this field on the main thread, so cancel and
     * replace happen in order.
     */
    public static Toast toast;

    public static void show(final CharSequence msg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showNow(msg);
        } else {
            //子线程切到主线程弹出
            MainThread.mainHandler.post(() -> showNow(msg));
        }
    }

    /**
     * Must run on the main thread. The previous toast is cancelled first, so only one shows at a
     * time.
     */
    public static void showNow(CharSequence msg) {
        if (toast != null) {
            toast.cancel();
        }
        PaySdk api = PaySdk.INSTANCE;
        Context app = api.getContext();
        toast = Toast.makeText(app, msg, Toast.LENGTH_LONG);
        LayoutInflater inflate = LayoutInflater.from(app);
        // The custom view replaces the one that makeText built, so the text must also be set on
        // toast_content.
        View v = inflate.inflate(R.layout.pay_sdk_view_toast, null);
        TextView tv = v.findViewById(R.id.toast_content);
        tv.setText(msg);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showResource(int resId) {
        PaySdk api = PaySdk.INSTANCE;
        Context app = api.getContext();
        show(app.getString(resId));
    }

}
