/*
 * Confirms a chosen city from a dialog: the city fixed at construction goes back under
 * intent_key_city with RESULT_OK, then the dialog is dismissed and CheckCityActivity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galdedor.android.activity.CheckCityActivity;

public final class CityConfirmClickListener implements DialogInterface.OnClickListener {

	public CityConfirmClickListener(CheckCityActivity activity, String city) {
		this.activity = activity;
		this.city = city;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any button wired to this listener returns the city.
		Intent intent = new Intent();
		intent.putExtra("intent_key_city", city);
		activity.setResult(Activity.RESULT_OK, intent);
		dialog.dismiss();
		activity.finish();
	}

	private CheckCityActivity activity;
	private final String city;

}
