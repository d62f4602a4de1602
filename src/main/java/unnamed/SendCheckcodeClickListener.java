/*
 * Starts the SMS check-code request on RegisterActivity's button. It ignores taps while the phone
 * field is empty. Otherwise it disables the button, shows a progress dialog, and sends the request
 * through the activity's shared client, with the reply going to the activity's send-message
 * handler.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.galdedor.android.R;
import com.galdedor.android.activity.RegisterActivity;

public final class SendCheckcodeClickListener implements View.OnClickListener {

    private RegisterActivity activity;

    public SendCheckcodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String phoneNumber = activity.getPhoneNumber();
        // An empty number returns before the button is disabled, so the user can type a number and
        // tap again.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // request a check code for this phone number
        activity.registerPhoneCheckcodeButton
                .setEnabled(false);
        // The button is disabled before the request is sent, so a second tap cannot send another
        // code request while this one runs.
        activity.registerPhoneCheckcodeButton
                .setTextColor(activity
                        .getResources()
                        .getColor(R.color.white));

        // Created lazily and kept on the activity, so every request from this screen reuses one
        // client.
        if (activity.mClient == null) {
            activity.mClient = new AsyncHttpClient();
        }

        // Shown before sending, so the dialog is already up when the response handler runs.
        activity.showProgressDialog(activity
                .getString(R.string.doing_text));

        GrassApi.requestYzmByPhone(
                activity.mClient,
                activity.mSendMessageResponseHandler,
                phoneNumber);
    }
}
