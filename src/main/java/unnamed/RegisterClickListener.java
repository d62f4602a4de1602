/*
 * Handles a click by opening the registration screen from the main activity, without asking for a
 * result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galdedor.android.activity.RegisterActivity;
import com.galdedor.android.activity.MainActivity;

public final class RegisterClickListener implements View.OnClickListener {

    private MainActivity mainActivity;

    public RegisterClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started with startActivity, so the main activity gets no result back when the
        // registration screen finishes.
        mainActivity.startActivity(new Intent(mainActivity, RegisterActivity.class));
    }
}
