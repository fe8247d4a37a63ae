/*
 * Lazily created singleton that checks once, on the first getInstance call, whether the device
 * reports a camera flash, then switches torch mode through the legacy Camera API.
 * openFlashLight(boolean) opens its own Camera on demand and releases it when switched off. The
 * overloads that take a Camera only change the parameters of a camera the caller owns.
 */
package com.evteto.utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.Toast;

public class FlashlightUtils {
	private Camera m_Camera;
	/**
	 * Static and set only during the first getInstance, so it stays false when the flash feature
	 * is absent.
	 */
	private static boolean couldUse = false;
	public static FlashlightUtils flashlightUtils;
	private static Context mContext;
	private FlashlightUtils(){

	}
	public static FlashlightUtils getInstance(Context context) {
		if(null == flashlightUtils){
			flashlightUtils = new FlashlightUtils();
			// Only the first caller's context is kept, and later calls with another context ignore
			// it.
			mContext=context;
			PackageManager pm = mContext.getPackageManager();
			FeatureInfo[] features = pm.getSystemAvailableFeatures();
			for (FeatureInfo f : features) {
				if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
					couldUse=true;
				}
			}
		}
		return flashlightUtils;
	}
	//判断是否有闪光灯
	public boolean getCouldUse(){
		return couldUse;
	}
	//在当前页面打开或者关闭闪光灯；
	public void openFlashLight(boolean openClose) {
		if(openClose){
			if (couldUse) {
				// Reusing an already open camera keeps repeated on calls from opening it twice.
				if (m_Camera == null) {
					m_Camera = Camera.open();
				}
				Camera.Parameters mParameters = m_Camera.getParameters();
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				m_Camera.setParameters(mParameters);
				m_Camera.startPreview();
			} else {
				Toast.makeText(mContext, "本设备不支持闪光灯功能", Toast.LENGTH_SHORT).show();
			}
		}else{
			// This path stops and releases the camera without setting FLASH_MODE_OFF, unlike
			// closeFlashlight().
			if (m_Camera != null) {
				m_Camera.stopPreview();
				m_Camera.release();
				m_Camera = null;
			}
		}

	}
	//关闭闪光灯
	public void closeFlashlight(){
		if (m_Camera != null) {
			Camera.Parameters mParameters = m_Camera.getParameters();
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			m_Camera.setParameters(mParameters);
			m_Camera.stopPreview();
			m_Camera.release();
			m_Camera = null;
		}
	}

	//在给定的相机上打开闪光灯
	public void openFlashLight(Camera camera) {
		if(camera !=null){
			Camera.Parameters mParameters = camera.getParameters();
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(mParameters);
			camera.startPreview();
		}
	}
	//关闭闪光灯
	public void closeFlashlight(Camera camera){
		// Only sets flash off, leaving the preview and release to the caller who owns the camera.
		Camera.Parameters mParameters = camera.getParameters();
		mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(mParameters);
	}
}
