/*
 * Sends the tapped bank name back to the screen that opened the bank list, placing it in the
 * result intent and then closing the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.galdedor.android.activity.BankListActivity;

public final class BankListItemClickListener implements AdapterView.OnItemClickListener {

	public BankListItemClickListener(BankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		Adapter listAdapter = adapter.getAdapter();
		// The item is taken from the list's own adapter at the tapped position and cast to String,
		// so that adapter must hold bank names as Strings.
		String name = (String) listAdapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("SELECTED_BANK", name);
		// The "SELECTED_BANK" key must match what the bank screen reads.
		activity.setResult(Activity.RESULT_OK, intent);
		// Finishing right after setResult hands the chosen name to the caller as its result.
		activity.finish();
	}

	private BankListActivity activity;

}
