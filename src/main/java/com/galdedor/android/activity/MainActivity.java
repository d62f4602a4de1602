/*
 * Test screen that scans for Wi-Fi networks and lists them, turns Wi-Fi on or off and shows device
 * info. It also offers handlers that open most of the app's screens, each with no extras. All
 * Wi-Fi calls go through the WifiManager held by WifiAdmin. A scan writes its results into that
 * WifiAdmin's scanResults field as well as into this class's list.
 */
package com.galdedor.android.activity;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galdedor.android.R;
import com.xalab.app.activity.BaseActivity;

import java.util.List;

import unnamed.BindBankCardClickListener;
import unnamed.DeviceInfo;
import unnamed.LoginClickListener;
import unnamed.RegisterClickListener;
import unnamed.WifiAdmin;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private final static String TAG = "MainActivity";
	/**
	 * Created in onCreate, before init wires the buttons that use it.
	 */
	private WifiAdmin mWifiAdmin;
	private TextView allNetWork;
	private Button scan;
	private Button start;
	private Button stop;
	private Button check;
	private List<ScanResult> list;
	private ScanResult mScanResult;
	/**
	 * Replaced on every scan so results never pile up across clicks.
	 */
	private StringBuffer sb = new StringBuffer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		showActionBar("wifi扫描");
		// 取得WifiManager对象
		mWifiAdmin = new WifiAdmin(MainActivity.this);
		init();
	}

	public void init() {
		allNetWork = (TextView) findViewById(R.id.allNetWork);

		((TextView) this.findViewById(R.id.info)).setText(DeviceInfo.getInfo(this).toString());

		scan = (Button) findViewById(R.id.scan);
		start = (Button) findViewById(R.id.start);
		stop = (Button) findViewById(R.id.stop);
		check = (Button) findViewById(R.id.check);

		scan.setOnClickListener(this);
		start.setOnClickListener(this);
		stop.setOnClickListener(this);
		check.setOnClickListener(this);

		// The login, register and bank-card buttons use separate listener classes rather than this
		// activity's onClick.
		findViewById(R.id.login).setOnClickListener(new LoginClickListener(this));
		this.findViewById(R.id.register).setOnClickListener(new RegisterClickListener(this));
		findViewById(R.id.bind_bank_card).setOnClickListener(new BindBankCardClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scan:
			getAllNetWorkList();
			break;
		case R.id.start:
			if (!mWifiAdmin.wifiManager.isWifiEnabled()) {
				mWifiAdmin.wifiManager.setWifiEnabled(true);
			}
			// getWifiState returns an int constant, for example 3 for enabled or 2 for enabling.
			// Because setWifiEnabled works asynchronously, the toast may show a transitional
			// state.
			Toast.makeText(MainActivity.this, "当前wifi状态为：" + mWifiAdmin.wifiManager.getWifiState(), Toast.LENGTH_SHORT).show();
			break;
		case R.id.stop:
			if (mWifiAdmin.wifiManager.isWifiEnabled()) {
				mWifiAdmin.wifiManager.setWifiEnabled(false);
			}
			Toast.makeText(MainActivity.this, "当前wifi状态为：" + mWifiAdmin.wifiManager.getWifiState(), Toast.LENGTH_SHORT).show();
			break;
		case R.id.check:

			Toast.makeText(MainActivity.this, "当前wifi状态为：" + mWifiAdmin.wifiManager.getWifiState(), Toast.LENGTH_SHORT).show();
			break;

		}
	}

	// 得到网络列表
	public void getAllNetWorkList() {
		// 每次点击扫描之前清空上一次的扫描结果
		if (sb != null) {
			// sb is never null here because the field has an initialiser, so the buffer is always
			// replaced.
			sb = new StringBuffer();
		}
		// 开始扫描网络
		mWifiAdmin.wifiManager.startScan();
		// startScan only requests a scan, so the results read right away come from the last scan
		// that finished, not from this one.
		mWifiAdmin.scanResults = mWifiAdmin.wifiManager.getScanResults();
		mWifiAdmin.wifiManager.getConfiguredNetworks();
		list = mWifiAdmin.scanResults;

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// 得到扫描结果
				mScanResult = list.get(i);

				// Each network gets one row: BSSID, SSID, security capabilities, frequency in MHz
				// and signal level in dBm, followed by a blank line.
				sb = sb.append(mScanResult.BSSID + "  ").append(mScanResult.SSID + "   ").append(mScanResult.capabilities + "   ").append(mScanResult.frequency + "   ")
						.append(mScanResult.level + "\n\n");
			}

			// When getScanResults returns null, the previous text stays as it was.
			allNetWork.setText("扫描到的wifi网络：\n" + sb.toString());
		}
	}

	public void onUserGuideClick(View v) {
		Intent intent = new Intent(this, UserGuideActivity.class);
		startActivity(intent);
	}

	public void onMissionBoardClick(View v) {
		Intent intent = new Intent(this, MissionBoardActivity.class);
		startActivity(intent);
	}

	public void onCheckInClick(View v) {
		Intent intent = new Intent(this, CheckInActivity.class);
		startActivity(intent);
	}

	public void onShareMoneyListClick(View v) {
		Intent intent = new Intent(this, NetCaseListActivity.class);
		startActivity(intent);
	}

	public void onShareMoneyDetailClick(View v) {
		Intent intent = new Intent(this, NetCaseDetailActivity.class);
		startActivity(intent);
	}

	public void onIndexClick(View v) {
		startActivity(new Intent(this, IndexActivity.class));
	}

	public void onNoticeClick(View v) {
		startActivity(new Intent(this, NotificationCenterActivity.class));
	}

	public void onInviteClick(View v) {
		startActivity(new Intent(this, InvitationActivity.class));
	}

	public void onSettingsClick(View v) {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	public void onUserCenterClick(View v) {
		startActivity(new Intent(this, UserCenterActivity.class));
	}

	public void onWangzhuanClick(View v) {
		startActivity(new Intent(this, NetCaseListActivity.class));
	}

	public void onMerchantRegisterClick(View v) {
		Intent intent = new Intent(this, MerchantRegisterActivity.class);
		startActivity(intent);
	}

	public void onNewsMissionClick(View v) {
		Intent intent = new Intent(this, MissionNewsActivity.class);
		startActivity(intent);
	}
}
