/*
 * Holds static, process-wide handles and settings plus a cache of the best score, tutorial flag
 * and mute flag. LaunchApp fills the cache from the shared preferences once sp is set, and each
 * Save method writes its key, commits, then updates the cache.
 */
package com.garlara.dancingship;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class Global {
	static public Bitmap screenshot;
	static public boolean makeScreenshot = false;

	static public Activity act;
	static public Context ct;
	static public IWXAPI api;
	static public SurfaceView surface;
	static public ViewGroup layout;
	static public boolean lowSpeedDevice = false;
	static public View adLayer;
	static public float SCALE;

	static public float FPS() {
		return 30.0f;
	}

	/**
	 * Matches the eight Layers constants; LayerManager builds one node per index.
	 */
	static public int LAYER_COUNT() {
		return 8;
	}

	static public int ENTITY_COUNT() {
		return 10;
	}

	static public int Rotate = 0;

	static private int bestscore = 0;
	static private int showedTip = 0;
	static private int isMuted = 0;
	static public SharedPreferences sp;

	public static int BESTSCORE() {
		return bestscore;
	}

	public static int SHOWTIP() {
		return showedTip;
	}

	public static int MUTED() {
		return isMuted;
	}

	public static void LaunchApp() {
		// Without preferences the cached values keep their defaults of 0.
		if (sp != null) {
			bestscore = sp.getInt("Score", 0);
			showedTip = sp.getInt("Tutorial", 0);
			isMuted = sp.getInt("Muted", 0);
		}
	}

	public static void SaveTip() {
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();

			editor.putInt("Tutorial", 1);
			editor.commit();
		}
		// The cache is updated even when there is no preference store, so the value holds for this
		// run only.
		showedTip = 1;
	}

	public static void SaveMute(int isMuted) {
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();

			editor.putInt("Muted", isMuted);
			editor.commit();
		}
		Global.isMuted = isMuted;

	}

	public static void SaveScore(int score) {
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();

			editor.putInt("Score", score);
			editor.commit();
		}
		Global.bestscore = score;
	}
}
