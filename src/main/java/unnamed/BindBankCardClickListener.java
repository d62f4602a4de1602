/*
 * Opens AddBankAccountActivity from MainActivity on click, with no extras and no result requested.
 * The listener holds its activity for as long as it lives.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galdedor.android.activity.AddBankAccountActivity;
import com.galdedor.android.activity.MainActivity;

public final class BindBankCardClickListener implements View.OnClickListener {

    private MainActivity mainActivity;

    public BindBankCardClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.startActivity(new Intent(mainActivity, AddBankAccountActivity.class));
    }
}
