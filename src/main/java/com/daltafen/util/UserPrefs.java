/*
 * Keeps user details and app flags as strings in the private user SharedPreferences file, with one
 * getter and setter per key. Every setter goes through putPref and every getter through getPref,
 * so all values share that one file and unset keys read as an empty string.
 */
package com.daltafen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

	public static String getCitizenCardStatus(Context ctx) {
		return getPref(ctx, "citizenCardStatus");
	}

	public static void setCitizenCardStatus(Context ctx, String citizenCardStatus) {
		putPref(ctx, "citizenCardStatus", citizenCardStatus);
	}

	/**
	 * commit writes synchronously on the calling thread and returns only once the write finishes.
	 */
	private static void putPref(Context ctx, String key, String value) {
		SharedPreferences preferences = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static String getUserId(Context ctx) {
		return getPref(ctx, "userId");
	}

	public static void setUserId(Context ctx, String userId) {
		putPref(ctx, "userId", userId);
	}

	public static String getMobile(Context ctx) {
		return getPref(ctx, "mobile");
	}

	public static void setMobile(Context ctx, String mobile) {
		putPref(ctx, "mobile", mobile);
	}

	public static String getIdCardNum(Context ctx) {
		return getPref(ctx, "idCardNum");
	}

	public static void setIdCardNum(Context ctx, String idCardNum) {
		putPref(ctx, "idCardNum", idCardNum);
	}

	public static String getCitizenCardId(Context ctx) {
		return getPref(ctx, "citizenCardId");
	}

	public static void setCitizenCardId(Context ctx, String citizenCardId) {
		putPref(ctx, "citizenCardId", citizenCardId);
	}

	public static String getRealName(Context ctx) {
		return getPref(ctx, "realName");

	}

	public static void setRealName(Context ctx, String realName) {
		putPref(ctx, "realName", realName);
	}

	public static String getHardwareNum(Context ctx) {
		return getPref(ctx, "hardwareNum");
	}

	public static void setHardwareNum(Context ctx, String hardwareNum) {
		putPref(ctx, "hardwareNum", hardwareNum);
	}

	/**
	 * The stored key is spelled Havefun, and changing its case would stop reading values already
	 * saved.
	 */
	public static String getHaveFun(Context ctx) {
		return getPref(ctx, "Havefun");
	}

	public static void setHaveFun(Context ctx, String value) {
		putPref(ctx, "Havefun", value);
	}

	public static String getLeft(Context ctx) {
		return getPref(ctx, "left");
	}

	public static void setLeft(Context ctx, String value) {
		putPref(ctx, "left", value);
	}
	
	public static String getHome(Context ctx) {
		return getPref(ctx, "home");
	}

	public static void setHome(Context ctx, String value) {
		putPref(ctx, "home", value);
	}
	
	/**
	 * The key is upper-case AUTO, distinct from any lower-case spelling.
	 */
	public static String getAuto(Context ctx) {
		return getPref(ctx, "AUTO");
	}
	
	public static void setAuto(Context ctx, String value) {
		putPref(ctx, "AUTO", value);
	}

	/**
	 * An empty string, not null, comes back for a key never set, so callers can't tell an unset
	 * key from a stored empty value.
	 */
	private static String getPref(Context ctx, String key) {
		SharedPreferences preferences = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}
}
