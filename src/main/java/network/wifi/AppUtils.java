/*
 * Static Android helpers for switching the back-camera torch, finishing or starting activities
 * with transition animations, reading the package name and version with fixed fallbacks, checking
 * SDK levels, and looking up installed packages. Each start helper builds an explicit Intent for a
 * target class, attaches a Bundle if one is given, and launches it. It then calls
 * overridePendingTransition right after the launch or finish, so the animation applies to that
 * screen switch. On older platform levels the torch state lives in a static Camera field that
 * persists across calls.
 */
package network.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.rentarex.smartfuture.MainApplication;
import com.rentarex.smartfuture.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppUtils {

	// Camera held by the legacy torch path while the torch is on.
	private static Camera sTorchCamera;

	// 手电灯
	public static boolean isTorchSupported() {
		// Returns a constant false whatever the hardware; setTorchEnabled does not consult it.
		return false;
	}
	public static void setTorchEnabled(Context context, boolean enabled){

		// A null context falls back to the application context, so callers without an Activity can
		// still switch the torch.
		if (context == null) {
			context = MainApplication.getAppContext();
		}

		try {
            // The comparison is strictly greater than N, so API level N itself takes the legacy
            // Camera branch below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                // Without a camera service there is nothing to switch, so the call returns without
                // logging.
                if (cameraManager == null) return;

                // Every camera that has a flash and faces back gets the same torch state, so a
                // device with several back cameras has each of them switched.
                for (String id : cameraManager.getCameraIdList()) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                    Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer lensFaceFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

                    // A null FLASH_INFO_AVAILABLE is treated the same as no flash, and a null
                    // LENS_FACING the same as not facing back.
                    if (available == null || !available) {
                        continue;
                    }

                    if (lensFaceFacing == null || lensFaceFacing != CameraCharacteristics.LENS_FACING_BACK) {
                        continue;
                    }
                    cameraManager.setTorchMode(id, enabled);
                }
            } else {
                // turn on flash
                Camera camera = sTorchCamera != null ? sTorchCamera : Camera.open();
                // A camera is opened only if none is held. Only the off branch releases it. The on
                // branch keeps it held with preview running so the torch stays lit.
                Camera.Parameters param = camera.getParameters();
                // The torch mode takes effect once preview is running, and the camera is stored so
                // that a later off call reuses this instance instead of opening another.
                if (enabled) {
                    param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(param);
                    camera.startPreview();
                    sTorchCamera = camera;
                }
                else {
                    // When off is requested with no camera held, the camera opened above is
                    // switched off and released within this same call.
                    param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(param);
                    camera.stopPreview();
                    sTorchCamera = null;
                    camera.release();
                }
            }
        } catch (Exception e){
			// Any exception from either branch is logged and printed, never rethrown, so callers
			// cannot tell whether the torch actually changed.
			com.orhanobut.logger.Logger.i("闪光灯："+ e);
			e.printStackTrace();
		}
	}

	
	 /**
	  *  关闭当前Activity
	  * @param object
	  */
	public static void finishWithCloseAnim(Activity object) {
		// The activity finishes first, and the close animations then apply to this activity's
		// exit.
		object.finish();
		object.overridePendingTransition(AppResources.anim.activity_close_in_anim, AppResources.anim.activity_close_out_anim);
	}
	/**
	 * Same as finishWithCloseAnim, but uses animation resource ids supplied by the caller.
	 */
	public static void finishWithAnim(Activity object, int inAnim, int outAnim) {
		object.finish();
		object.overridePendingTransition(inAnim, outAnim);
	}

	/**
	 * Looks up this context's own package through PackageManager; on any exception it returns the
	 * fixed fallback name below instead of the empty initial value.
	 */
	public static String getPackageName(Context context){
		String packageName = "";
		try {
			packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (Exception e) {
			e.printStackTrace();
			packageName = "com.example.app";
		}
		return packageName;
	}

	public static String generateUuid(){
		return UUID.randomUUID().toString();
	}

	 /**
	  * 获取版本名
	  *
	  * @param context
	  *            --上下文环境
	  * @return
	  */
	 public static String getVersionName(Context context) {
		 // Returns the installed versionName, which may be null if the package declares none. If
		 // the lookup throws, it returns the hardcoded "2.4.6".
		 String versionName;
		 try {
			 PackageInfo pinfo = context
					 .getPackageManager()
					 .getPackageInfo(context.getPackageName(),
							 0);
			 versionName = pinfo.versionName;
			 return versionName;
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return "2.4.6";

	 }


	 /**
	  * Returns the installed versionCode, or the hardcoded 226 when the lookup throws.
	  */
	 public static int getVersionCode(Context context) {
		 int versionCode;
		 try {
			 PackageInfo pinfo = context
					 .getPackageManager()
					 .getPackageInfo(context.getPackageName(),
							 0);
			 versionCode = pinfo.versionCode;
			 return versionCode;
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return 226;

	 }

	 /**
	  * Adds a "V" prefix, so "2.4.6" becomes "V2.4.6". The result is null only when the package
	  * reports a null versionName, because getVersionName substitutes a default on failure.
	  */
	 public static String getVersionNameWithPrefix(Context context){
	 	String versionName = getVersionName(context);
	 	if (versionName==null) {
			return null;
		}else{
			return "V"+versionName;
		}
	 }

	/**
	 * Build.VERSION_CODES.S is API level 31.
	 */
	public static boolean isAndroid12OrLater() {
		return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
	}

	/**
	 * TIRAMISU is API level 33.
	 */
	public static boolean isAndroid13OrLater() {
		return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
	}

	public static boolean isEnabled(){
		return true;
	}

	static public boolean isPackageInstalled(Context context, String packageName){
		// A null or empty name returns false without querying the package manager.
		if(packageName == null || packageName.equals("")){
			return false;
		}

		PackageManager pm = context.getPackageManager();
		// Collects the name of every installed package and checks membership, so the cost grows
		// with the number of installed packages.
		List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
		List<String> l = new ArrayList<>();
		// A null list from the package manager is treated as no packages installed.
		if(packageInfoList != null) {
			for (int i = 0; i < packageInfoList.size(); i++) {
				l.add(packageInfoList.get(i).packageName);
			}
		}
		return l.contains(packageName);
	}

	/**
	 * Takes a ready-made Intent and applies the default open animations.
	 */
	public static void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(AppResources.anim.activity_open_in_anim, AppResources.anim.activity_open_out_anim);
	}

	/**
	 * Launching through the Fragment delivers the result to the fragment's onActivityResult, while
	 * the transition is applied on the host activity.
	 */
	public static void startActivityForResultFromFragment(Activity activity, Fragment fragment, Class<?> target, int inAnim, int outAnim, Bundle bundle, int  requestCode){
		Intent intent = new Intent(activity, target);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		fragment.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(inAnim, outAnim);
	}

	/**
	 * Same as the previous method, but with the default open animations.
	 */
	public static void startActivityForResultFromFragmentDefaultAnim(Activity activity, Fragment fragment, Class<?> target, Bundle bundle, int  requestCode){
		Intent intent = new Intent(activity, target);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		fragment.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(AppResources.anim.activity_open_in_anim, AppResources.anim.activity_open_out_anim);
	}

	/**
	 * Activity-based result launch with caller-chosen animations; a null bundle sends no extras.
	 */
	public static void startActivityForResultWithAnimAndBundle(Activity object, Class<?> target, int inAnim,int outAnim,Bundle bundle,int  requestCode){
		Intent intent = new Intent(object, target);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		object.startActivityForResult(intent, requestCode);
		object.overridePendingTransition(inAnim, outAnim);
	}

	/**
	 * Activity-based result launch with the default open animations.
	 */
	public static void startActivityForResultDefaultAnim(Activity object, Class<?> target,Bundle bundle,int  requestCode){
		Intent intent = new Intent(object, target);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		object.startActivityForResult(intent, requestCode);
		object.overridePendingTransition(AppResources.anim.activity_open_in_anim, AppResources.anim.activity_open_out_anim);
	}

	public static void startIntentDefaultAnim(Activity object, Intent intent){
		object.startActivity(intent);
		object.overridePendingTransition(AppResources.anim.activity_open_in_anim, AppResources.anim.activity_open_out_anim);
	}

	/**
	 * Plain launch of a target class with the default animations and no extras.
	 */
	public static void startActivityClassDefaultAnim(Activity object, Class<?> target){
		Intent intent = new Intent(object, target);
		object.startActivity(intent);
		object.overridePendingTransition(AppResources.anim.activity_open_in_anim, AppResources.anim.activity_open_out_anim);
	}

	public static void startActivityWithAnim(Activity object, Class<?> target, int inAnim, int outAnim) {
		Intent intent = new Intent(object, target);
		object.startActivity(intent);
		object.overridePendingTransition(inAnim, outAnim);
	}

	/**
	 * Plain launch with caller-chosen animations and an optional bundle.
	 */
	public static void startActivityWithAnimAndBundle(Activity object, Class<?> target, int inAnim, int outAnim, Bundle bundle) {
		Intent intent = new Intent(object, target);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		object.startActivity(intent);
		object.overridePendingTransition(inAnim, outAnim);
	}

	public static void startActivityDefaultAnimBundle(Activity object, Class<?> target, Bundle bundle) {
		Intent intent = new Intent(object, target);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		object.startActivity(intent);
		object.overridePendingTransition(AppResources.anim.activity_open_in_anim, AppResources.anim.activity_open_out_anim);
	}

	/**
	 * The flag may combine several Intent.FLAG_ bits, such as FLAG_ACTIVITY_CLEAR_TOP together
	 * with FLAG_ACTIVITY_NEW_TASK; a value of 0 adds none.
	 */
	public static void startActivityWithFlags(Activity object, Class<?> target,  Bundle bundle, int flag) {
		Intent intent = new Intent(object, target);
		intent.addFlags(flag);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		object.startActivity(intent);
		object.overridePendingTransition(AppResources.anim.activity_open_in_anim, AppResources.anim.activity_open_out_anim);
	}
}
