/*
 * Lists the cities array in a ListView built in code. Tapping one opens a confirm dialog from
 * DialogFactory: confirming goes to CityConfirmClickListener with that city, and cancelling goes
 * to DialogDismissClickListener. The tap alone returns nothing to the caller.
 */
package com.galdedor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import unnamed.CityConfirmClickListener;
import unnamed.DialogDismissClickListener;
import unnamed.DialogFactory;

/**
 * 选择城市，确认后城市放在intent_key_city中返回
 */
public class CheckCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(getString(R.string.check_city));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.cities)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are the array's Strings, so the cast holds.
        String city = (String) parent.getItemAtPosition(position);
        // A new dialog and new listeners are made on each tap, so each dialog carries the city of
        // its own tap.
        DialogFactory.createConfirmDialog(this, getString(R.string.check_city), "确认选择" + city + "？",
                new CityConfirmClickListener(this, city), new DialogDismissClickListener()).show();
    }
}
