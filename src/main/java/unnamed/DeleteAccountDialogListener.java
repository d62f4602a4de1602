/*
 * Listener for both buttons of the delete-confirmation dialog. Only the positive button sends the
 * delete request for the account chosen by long press. Every other button just closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.galdedor.android.R;
import com.galdedor.android.activity.WithdrawActivity;

public final class DeleteAccountDialogListener implements DialogInterface.OnClickListener {


    private WithdrawActivity withdrawActivity;

    public DeleteAccountDialogListener(WithdrawActivity activity) {

        withdrawActivity = activity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing comes before the switch so the dialog closes for every button, including the
        // negative one.
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                withdrawActivity.showProgressDialog(withdrawActivity.getString(R.string.loading_text));
                // The account id comes from selectedUserBankAccount, set by the long-press
                // listener before the dialog opened. The reply goes to
                // deleteAccountResponseHandler, which removes that same object from the list.
                withdrawActivity.asyncHttpClient.send(ApiRequest
                        .create("http://wifi.hotspot.example/app/point.action",
                                "doDelUserBankAccountById")
                        .addParam("userId", UserSession.getInstance(withdrawActivity).userId)
                        .addParam("accountId",
                                withdrawActivity.selectedUserBankAccount.id).build(),
                        withdrawActivity.deleteAccountResponseHandler);
        }
    }
}
