/*
 * Lets the user choose the Wi-Fi network and password a logger should join, then hands them to
 * WifiConfigurator for the logger given by loggerSn and uid. Each onStart, unless a configuration
 * is running, startScan finds the phone's current network in a fresh scan, or first walks the user
 * through connecting, and applyScanResult fills the SSID field, records BSSID and security type,
 * and adjusts the password field. updateNextButtonState enables Next from the password length that
 * security type requires. Next opens a confirmation dialog that calls sendConfig, and the
 * configurator callback then shows either a success dialog that restarts to the home route or a
 * failure dialog that can resend.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.ActivityNavigator;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.dialog.HaveNotConnectWiFiTipDialog;
import com.draradex.configlib.exception.GPSRefusedException;
import com.draradex.configlib.exception.ObservIsConnectedSomeSSIDTimeoutException;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.RouteConfig;
import com.draradex.configlib.help.WifiConfigurator;
import com.draradex.configlib.help.WifiConnectHelper;
import com.draradex.configlib.help.WifiSessionStore;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.rxjava.transformer.ProgressDialogTerminateTransformer;
import com.draradex.configlib.rxjava.transformer.ProgressDialogTransformer;
import com.draradex.configlib.utils.ActivityStackManager;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.configlib.utils.DateUtils;
import com.draradex.configlib.utils.WifiUtils;
import com.draradex.rxnetaction.wifi.WiFiController;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.trello.rxlifecycle.android.ActivityEvent;

import event.LoggerEvent;

import org.greenrobot.eventbus.EventBus;

import util.DensityUtils;
import toast.ToastHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import rx_activity_result.Result;

/**
 * ARouter registers the screen under this path and group so it can be opened by path; onCreate
 * calls inject so ARouter can fill any injected fields.
 */
@Route(path = "/com/draradex/configlib/activity/GrowattConfigSecActivity", group = "configlib")
public class GrowattConfigSecActivity extends AbstractActivity {
	private SubImageButton backButton;
	private Button nextButton;
	private SubTextView titleText;

	private ImageView tipImage;
	private SubEditText ssidEdit;
	private EditText pwdEdit;
	private ToggleButton eyeToggle;
	private SubTextView frequencyTips;

	/**
	 * Reads the current connection, the Wi-Fi enabled state and a scan result's security type;
	 * created in onCreate, so startScan and applyCurrentWifi rely on onCreate having run first.
	 */
	private WiFiController wifiStateMonitor;
	/**
	 * Created in onCreate with the callback that clears configuring and shows the result dialogs;
	 * onDestroy cancels any run it still has in progress.
	 */
	private WifiConfigurator configManager;

	private String loggerSn;
	private String loggerPassword;
	private String loggerSsid;
	private String loggerWifiPwd;
	private String uid;

	/**
	 * Base scan count; it is passed with frequencyBrand through ConfigHelper.getScanCount, and the
	 * result goes to scanWifiWithPermission.
	 */
	private final int wifiSearchCount = 5;
	private final int wifiSearchRetry = 4;
	/**
	 * BSSID of the network to configure, sent by sendConfig together with the SSID text;
	 * sendConfig refuses to start while it is null or empty, as it is before any scan fills it and
	 * after applyScanResult takes its visible-network branch.
	 */
	private String bssid;
	/**
	 * Null means the security type is unknown; updateNextButtonState then treats the network like
	 * an open one and enables Next for any password.
	 */
	private WiFiSecureType secureType = null;
	/**
	 * While true, updateNextButtonState keeps Next disabled whatever the password is.
	 */
	private boolean connectedToLogger = false;
	/**
	 * Set by sendConfig and cleared by both configurator callbacks; onStart skips the rescan while
	 * it is true, so returning to the screen mid-run does not overwrite the fields being sent.
	 */
	private boolean configuring = false;
	private boolean scanning = false;

	/**
	 * Starts as "" and is replaced in onCreate by the intent extra, with null mapped back to "",
	 * so every ConfigHelper call gets a non-null value.
	 */
	private String frequencyBrand = "";

	/**
	 * The two resets run even when a scan is already in progress. The scanning flag stops a second
	 * scan from overlapping, and the completion and error callbacks clear it.
	 */
	private void startScan() {
		connectedToLogger = false;
		secureType = null;
		if (!scanning) {
			scanning = true;
			// If the phone is already on Wi-Fi, the current network is looked up in a scan by its
			// BSSID; otherwise ensureWifiConnected runs first and the lookup uses the network the
			// phone joins afterwards.
			Observable<ScanResult> obs = new WifiConnectHelper(this)
					.scanWifiWithPermission(false, ConfigHelper.getScanCount(frequencyBrand, wifiSearchCount))
					.flatMap(new Func1<WifiInfo, Observable<ScanResult>>() {
						@Override
						public Observable<ScanResult> call(WifiInfo wifiInfo) {
							// The SSID hint is changed before the user is sent to connect, so the
							// empty field already shows that hint while the tip dialog is open.
							if (!WifiUtils.isWifiConnected(wifiInfo)) {
								ssidEdit.setHint(getString(R.string.configlib_smartlink_sec_activity_9));
							}
							return WifiUtils.isWifiConnected(wifiInfo) ?
									findNetwork(WifiUtils.normalizeSsid(wifiInfo.getBSSID())) :
									ensureWifiConnected().flatMap(new Func1<WifiInfo, Observable<ScanResult>>() {
										@Override
										public Observable<ScanResult> call(WifiInfo wifiInfo) {
											return findNetwork(WifiUtils.normalizeSsid(wifiInfo.getBSSID()));
										}
									});
						}
					});

			obs.subscribe(new Action1<ScanResult>() {
				@Override
				public void call(ScanResult scanResult) {
					// Only items the lookup emits reach this callback; if no scan entry matches,
					// the stream completes without one and the fields keep their earlier values.
					applyScanResult(scanResult);
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					scanning = false;
					// GPS refusal is handed to ActivityNavigator and a connection-wait timeout is
					// ignored; any other error, such as the five-second timeout in findNetwork,
					// falls back to reading the current connection directly.
					if (throwable instanceof GPSRefusedException) {
						ActivityNavigator.handleGpsRefused(activity);
					} else if (throwable instanceof ObservIsConnectedSomeSSIDTimeoutException) {
						// nothing to do on this timeout
					} else {
						applyCurrentWifi();
					}
				}
			}, new Action0() {
				@Override
				public void call() {
					scanning = false;
				}
			});
		}
	}

	/**
	 * Takes the first scan list, flattens it into single results and keeps those whose BSSID
	 * equals targetBssid exactly. distinctUntilChanged drops a match whose SSID equals the one
	 * just before it, so two identical entries for the same access point yield one applyScanResult
	 * call. The RxJava timeout fails the stream with a TimeoutException when five seconds pass
	 * with no item, which startScan's error handler routes to applyCurrentWifi. Items arrive on
	 * the main thread because they update views, and binding to DESTROY ends the stream when the
	 * activity is destroyed.
	 */
	private Observable<ScanResult> findNetwork(final String targetBssid) {
		return new WifiConnectHelper(this)
				.scanWifiList()
				.first()
				.flatMap(new Func1<List<ScanResult>, Observable<ScanResult>>() {
					@Override
					public Observable<ScanResult> call(List<ScanResult> scanResults) {
						return Observable.from(scanResults);
					}
				})
				.filter(new Func1<ScanResult, Boolean>() {
					@Override
					public Boolean call(ScanResult scanResult) {
						return scanResult != null && scanResult.BSSID != null && scanResult.BSSID.equals(targetBssid);
					}
				})
				.distinctUntilChanged(new Func2<ScanResult, ScanResult, Boolean>() {
					@Override
					public Boolean call(ScanResult scanResult, ScanResult scanResult2) {
						return scanResult.SSID.equals(scanResult2.SSID);
					}
				})
				.timeout(5L, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.compose(new ProgressDialogTerminateTransformer<ScanResult>(this))
				.compose(activity.<ScanResult>bindUntilEvent(ActivityEvent.DESTROY));
	}

	/**
	 * Shows the not-connected tip, opens the system Wi-Fi settings, and after the user returns
	 * waits for a connection with a progress dialog. The argument-less retry resubscribes on any
	 * error, so a failed wait shows the tip dialog again instead of reaching startScan's error
	 * handler.
	 */
	private Observable<WifiInfo> ensureWifiConnected() {
		return HaveNotConnectWiFiTipDialog.showTip(this).flatMap(new Func1<Boolean, Observable<WifiInfo>>() {
			@Override
			public Observable<WifiInfo> call(Boolean aBoolean) {
				return new WifiConnectHelper(activity)
						.openWifiSettings()
						.flatMap(new Func1<Result<com.draradex.basecomponent.activity.AbstractActivity>, Observable<WifiInfo>>() {
							@Override
							public Observable<WifiInfo> call(Result<com.draradex.basecomponent.activity.AbstractActivity> activityResult) {
								return new WifiConnectHelper(activity)
										.waitForConnection(4)
										.compose(new ProgressDialogTransformer<WifiInfo>(activity));
							}
						});
			}
		}).retry().observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Posts a LoggerEvent with true, finishes every activity on ActivityStackManager's stack, then
	 * opens the route from RouteConfig; NEW_TASK is included because no activity from the stack is
	 * left to start it from.
	 */
	private void restartToHome() {
		EventBus.getDefault().post(new LoggerEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), true));
		ActivityStackManager.getInstance().finishAllActivities();
		ARouter.getInstance().build(RouteConfig.getInstance().getPath(), RouteConfig.getInstance().getName()).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
	}

	/**
	 * Fallback used when the scan lookup fails: it reads the live connection instead, and does
	 * nothing if Wi-Fi is off or not connected. Unlike applyScanResult, the visible branch leaves
	 * bssid as it was and disables Next directly, and the other branch sets Next enabled and
	 * resets secureType to null, without checking the password length.
	 */
	private void applyCurrentWifi() {
		WifiInfo wifiInfo = wifiStateMonitor.getConnectionInfo();
		if (wifiStateMonitor.isWifiEnabled() && WifiUtils.isWifiConnected(wifiInfo)) {
			if (ConfigHelper.isConnectionVisible(frequencyBrand, wifiInfo)) {
				connectedToLogger = true;
				ssidEdit.setText("");
				ssidEdit.setHint(getString(R.string.configlib_smartlink_sec_activity_9));
				ToastHelper.show(application, getString(R.string.configlib_smartlink_sec_activity_10));
				nextButton.setEnabled(false);
			} else {
				connectedToLogger = false;
				secureType = null;
				nextButton.setEnabled(true);
				eyeToggle.setVisibility(View.VISIBLE);
				ssidEdit.setText(WifiUtils.normalizeSsid(wifiInfo.getSSID()));
				bssid = wifiInfo.getBSSID();
				pwdEdit.setEnabled(true);
			}
		}
	}

	/**
	 * Records the result in WifiSessionStore, then either marks the visible network as unusable or
	 * fills the SSID, BSSID and password field for it, and finally re-checks Next against the
	 * password already typed. A null result takes whichever branch
	 * ConfigHelper.isScanResultVisible chooses; in the second branch it leaves the SSID and bssid
	 * empty, so sendConfig will refuse.
	 */
	private void applyScanResult(ScanResult result) {
		if (result != null) {
			// The store is written before the visibility check, so these values are saved even
			// when the result takes the visible branch below.
			WifiSessionStore.getInstance().setBssid(result.BSSID);
			WifiSessionStore.getInstance().setSsid(result.SSID);
			WifiSessionStore.getInstance().setApSsid("connected");
			WifiSessionStore.getInstance().setWifiPassword("" + WifiUtils.toSignalLevel(result.level, 100));
		}
		if (ConfigHelper.isScanResultVisible(frequencyBrand, result)) {
			connectedToLogger = true;
			ssidEdit.setText("");
			ssidEdit.setHint(getString(R.string.configlib_smartlink_sec_activity_9));
			// Clearing bssid makes sendConfig refuse this network even if the user types an SSID
			// by hand.
			bssid = "";
			ToastHelper.show(application, getString(R.string.configlib_smartlink_sec_activity_10));
		} else {
			connectedToLogger = false;
			secureType = wifiStateMonitor.getSecureType(result);
			ssidEdit.setText(result == null ? "" : WifiUtils.normalizeSsid(result.SSID));
			bssid = result == null ? "" : result.BSSID;
			// An open network needs no password, so the field is emptied and locked and the eye
			// toggle is hidden; any other type re-enables it in case an earlier scan had locked
			// it.
			if (secureType == WiFiSecureType.OPEN) {
				EventLogHelper.logEvent(application, 3004, 1, "");
				eyeToggle.setVisibility(View.GONE);
				pwdEdit.setText("");
				pwdEdit.setEnabled(false);
				pwdEdit.setHint(getString(R.string.configlib_smartlink_sec_activity_8));
				pwdEdit.setHintTextColor(ContextCompat.getColor(application, R.color.configlib_text_top_color));
			} else {
				eyeToggle.setVisibility(View.VISIBLE);
				pwdEdit.setEnabled(true);
				pwdEdit.setHintTextColor(ContextCompat.getColor(application, R.color.configlib_text_gray_color));
				pwdEdit.setHint(getString(R.string.configlib_smartlink_sec_activity_4));
			}
		}
		// Run after secureType changes so Next reflects the new type at once; without this call a
		// typed password would only be re-checked on the next keystroke.
		updateNextButtonState(pwdEdit.getText().toString());
	}

	/**
	 * Enables Next from the password length the current security type needs. WEP needs at least 5
	 * characters, so "abcd" disables Next and "abcde" enables it; WPA, WPA2 and WPAWPA2 need at
	 * least 8, so 7 characters disable it and 8 enable it. Null or OPEN always enables it, any
	 * other type leaves the button as it is, and connectedToLogger always disables it.
	 */
	private void updateNextButtonState(String password) {
		if (!connectedToLogger) {
			if (secureType != null && secureType == WiFiSecureType.WEP) {
				if (password == null || password.length() < 5) {
					nextButton.setEnabled(false);
					return;
				}
				nextButton.setEnabled(true);
				return;
			}
			if (secureType != null && (secureType == WiFiSecureType.WPA || secureType == WiFiSecureType.WPA2 || secureType == WiFiSecureType.WPAWPA2)) {
				if (password == null || password.length() < 8) {
					nextButton.setEnabled(false);
					return;
				}
				nextButton.setEnabled(true);
				return;
			}
			if (secureType == null || secureType == WiFiSecureType.OPEN) {
				nextButton.setEnabled(true);
				return;
			}
			return;
		}
		nextButton.setEnabled(false);
	}

	/**
	 * Shows the same toast for an empty or blank SSID as for a missing BSSID and starts nothing in
	 * either case; only a run that passes both checks sets configuring and reaches the
	 * configurator.
	 */
	protected void sendConfig(String ssid, String password) {
		if (TextUtils.isEmpty(ssid.trim())) {
			ToastHelper.show(GrowattConfigSecActivity.this, getString(R.string.configlib_configinputrouterparamactivity_14));
			return;
		}
		if (TextUtils.isEmpty(bssid)) {
			ToastHelper.show(GrowattConfigSecActivity.this, getString(R.string.configlib_configinputrouterparamactivity_14));
			return;
		}
		configuring = true;
		EventLogHelper.logEvent(application, 3006, 3, "");
		configManager.startConfig(ssid, bssid, password);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configlib_growatt_config_sec_activity);
		ARouter.getInstance().inject(this);

		Intent intent = getIntent();
		loggerSn = intent.getStringExtra("loggerSn");
		loggerPassword = intent.getStringExtra("loggerPassword");
		loggerSsid = intent.getStringExtra("loggerSSID");
		// Without an SSID extra, a name is built from the logger serial number.
		if (TextUtils.isEmpty(loggerSsid)) {
			loggerSsid = ConfigHelper.buildApSsidTrimmed(loggerSn);
		}
		loggerWifiPwd = intent.getStringExtra("loggerWifiPwd");
		uid = intent.getStringExtra("uid");
		frequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
		if (frequencyBrand == null) {
			frequencyBrand = "";
		}
		// Clears device info left in the shared session store by an earlier run before this
		// screen's scan writes new values.
		WifiSessionStore.getInstance().clearDeviceInfo();

		EventLogHelper.logEvent(application, 3002, 1, "");

		backButton = (SubImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				closeActivity();
			}
		});
		titleText = (SubTextView) findViewById(R.id.tvTitle);
		nextButton = (Button) findViewById(R.id.btnNext);
		tipImage = (ImageView) findViewById(R.id.ivTip);
		ssidEdit = (SubEditText) findViewById(R.id.etSSID);
		pwdEdit = (EditText) findViewById(R.id.etPwd);
		eyeToggle = (ToggleButton) findViewById(R.id.btnEye);
		frequencyTips = (SubTextView) findViewById(R.id.tvFrequencyTips);
		frequencyTips.setText(ConfigHelper.getSmartlinkTips(this.activity, frequencyBrand));

		// The password starts visible; the toggle below switches between visible and masked text
		// while keeping the text input class.
		pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
		eyeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
				} else {
					pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				}
			}
		});
		pwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Re-checks Next on every edit, using the security type the last scan or
				// connection read set.
				updateNextButtonState(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tipImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventLogHelper.logEvent(application, 3003, 1, "");
				SpannableStringBuilder _text_1 = new SpanUtils(activity).
						append(getResources().getString(R.string.configlib_smartlink_sec_dialog_1)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_top_color)).
						setBold().setFontSize(15, true).
						create();
				SpannableStringBuilder _text_2 = new SpanUtils(activity).
						appendLine(getResources().getString(R.string.configlib_smartlink_sec_dialog_2)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_describe_color)).
						setFontSize(15, true).
						setLineHeight(DensityUtils.dp2px(application, 15)).
						appendNewLine().
						appendLine(ConfigHelper.getSmartlinkDialogTips(activity, frequencyBrand)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_describe_color)).
						setFontSize(15, true).
						setLineHeight(DensityUtils.dp2px(application, 15)).
						create();
				new CustomAlertDialog.Builder(activity)
						.setTitle(_text_1)
						.setMessage(_text_2)
						.setPositiveButton(getResources().getString(R.string.configlib_smartlink_first_dialog_5),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								})
						.create()
						.show();
			}
		});
		// Next only asks for confirmation; the configuration starts from the positive button,
		// which reads both fields at the moment it is pressed.
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpannableStringBuilder _text_1 = new SpanUtils(activity).
						append(getResources().getString(R.string.configlib_growatt_config_sec_dialog_1)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_top_color)).
						setBold().setFontSize(15, true).
						create();
				SpannableStringBuilder _text_2 = new SpanUtils(activity).
						appendLine(getResources().getString(R.string.configlib_growatt_config_sec_dialog_2)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_describe_color)).
						setFontSize(15, true).
						setLineHeight(DensityUtils.dp2px(application, 15)).
						appendNewLine().
						appendLine(getResources().getString(R.string.configlib_growatt_config_sec_dialog_2_1)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_describe_color)).
						setFontSize(15, true).
						setLineHeight(DensityUtils.dp2px(application, 15)).
						create();
				new CustomAlertDialog.Builder(activity)
						.setTitle(_text_1)
						.setMessage(_text_2)
						.setNegativeButton(getResources().getString(R.string.configlib_growatt_config_sec_dialog_3),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								})
						.setPositiveButton(getResources().getString(R.string.configlib_growatt_config_sec_dialog_4),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										String password = pwdEdit.getText().toString();
										String ssid = ssidEdit.getText().toString();
										sendConfig(ssid, password);
									}
								}).create().show();
			}
		});

		wifiStateMonitor = new WiFiController(this);
		configManager = new WifiConfigurator(this, new WifiConfigurator.ConfigCallback() {
			@Override
			public void onSuccess() {
				EventLogHelper.logEvent(application, 3007, 3, "");
				configuring = false;
				SpannableStringBuilder _text_1 = new SpanUtils(activity).
						append(getResources().getString(R.string.configlib_growatt_config_sec_dialog_9)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_top_color)).
						setBold().setFontSize(17, true).
						create();
				SpannableStringBuilder _text_2 = new SpanUtils(activity).
						appendLine(getResources().getString(R.string.configlib_growatt_config_sec_dialog_10)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_describe_color)).
						setFontSize(15, true).
						setLineHeight(DensityUtils.dp2px(application, 15)).
						create();
				// The success dialog cannot be dismissed by back or an outside touch, so its one
				// button, which restarts to the home route, is the only way on.
				new CustomAlertDialog.Builder(activity)
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.setTitle(_text_1)
						.setMessage(_text_2)
						.setPositiveButton(getResources().getString(R.string.configlib_growatt_config_sec_dialog_11),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										restartToHome();
									}
								})
						.create()
						.show();
			}

			@Override
			public void onFailure() {
				EventLogHelper.logEvent(application, 3008, 3, "");
				configuring = false;
				SpannableStringBuilder _text_1 = new SpanUtils(activity).
						append(getResources().getString(R.string.configlib_growatt_config_sec_dialog_5)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_top_color)).
						setBold().setFontSize(17, true).
						create();
				SpannableStringBuilder _text_2 = new SpanUtils(activity).
						appendLine(getResources().getString(R.string.configlib_growatt_config_sec_dialog_6)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_describe_color)).
						setFontSize(15, true).
						setLineHeight(DensityUtils.dp2px(application, 15)).
						appendNewLine().
						appendLine(getResources().getString(R.string.configlib_growatt_config_sec_dialog_6_1)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_describe_color)).
						setFontSize(15, true).
						setLineHeight(DensityUtils.dp2px(application, 15)).
						appendNewLine().
						appendLine(getResources().getString(R.string.configlib_growatt_config_sec_dialog_6_2)).
						setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_describe_color)).
						setFontSize(15, true).
						setLineHeight(DensityUtils.dp2px(application, 15)).
						create();
				// Both buttons post a LoggerEvent with false; the positive one also resends with
				// the current field values, which sendConfig checks again, so a missing BSSID
				// still blocks the retry.
				new CustomAlertDialog.Builder(activity)
						.setTitle(_text_1)
						.setMessage(_text_2)
						.setNegativeButton(getResources().getString(R.string.configlib_growatt_config_sec_dialog_7),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										EventLogHelper.logEvent(application, 3012, 1, "");
										EventBus.getDefault().post(new LoggerEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), false));
									}
								})
						.setPositiveButton(getResources().getString(R.string.configlib_growatt_config_sec_dialog_8),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										EventLogHelper.logEvent(application, 3013, 3, "");
										EventBus.getDefault().post(new LoggerEvent(ConfigSettings.getInstance().getAppName(), DateUtils.getCurrentMillis(), false));
										String password = pwdEdit.getText().toString();
										String ssid = ssidEdit.getText().toString();
										sendConfig(ssid, password);
									}
								}).create().show();
				// Logged after the failure dialog is shown, not when a button is pressed.
				EventLogHelper.logEvent(application, 3011, 1, "");
			}
		}, loggerSn, uid);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a configuration still running when the screen is destroyed, so its callback does
		// not try to show dialogs for a finished activity.
		configManager.cancelConfig();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rescans each time the screen becomes visible, such as after returning from the system
		// Wi-Fi settings, except while a configuration run is active.
		if (!configuring) {
			startScan();
		}
	}
}
