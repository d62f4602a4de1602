/*
 * First step of merchant sign-up: the user picks a type, and the checked radio-button id is passed
 * on to MerchantRegisterActivity.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

public class MerchantTypeSelectorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_type);
		showActionBar(getString(R.string.merchant_cooperation));
	}

	public void onNextClick(View v) {
		RadioGroup group = (RadioGroup) this.findViewById(R.id.merchant_type_radio_group);
		// Returns -1 when no button is checked, which the register screen rejects.
		int id = group.getCheckedRadioButtonId();
		Intent intent = new Intent(this, MerchantRegisterActivity.class);
		intent.putExtra(MerchantRegisterActivity.INTENT_KEY_TYPE, id);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from the register screen closes this screen too, so the user lands back past
		// both. The request code is not checked.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

}
