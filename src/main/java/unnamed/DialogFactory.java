/*
 * Static helpers for the app's common feedback UI: a long toast that needs no activity, a blocking
 * progress dialog, and a two-button confirm dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.galdedor.android.R;
import com.galdedor.android.TgApplication;

public final class DialogFactory {

    public static void showMessage(String message) {
        // Uses the application instance rather than an activity, so it can be called from
        // callbacks that hold no screen, even after the calling screen has finished.
        Toast.makeText(TgApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static ProgressDialog showProgressDialog(Activity activity) {
        // Has no title and takes its message from the doing_text string resource. The dialog is
        // returned so the caller can dismiss it when the work ends.
        return ProgressDialog.show(activity, null, activity.getString(R.string.doing_text));
    }

    /**
     * A dialog with the message and 确定 / 取消 buttons.
     */
    public static Dialog createConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // The dialog is only created, not shown. Either listener may be null, in which case that
        // button just closes the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", positive).setNegativeButton("取消", negative).create();
    }
}
