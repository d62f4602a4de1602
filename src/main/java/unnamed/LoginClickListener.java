/*
 * Handles a click by opening the login screen from the main activity, without asking for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galdedor.android.activity.LoginActivity;
import com.galdedor.android.activity.MainActivity;

public final class LoginClickListener implements View.OnClickListener {

    private MainActivity mainActivity;

    public LoginClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started with startActivity, so the main activity gets no result back when the login
        // screen finishes.
        mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
    }
}
