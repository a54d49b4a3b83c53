/*
 * A thin wrapper over the private "ZTY" SharedPreferences file. of() creates a new wrapper on each
 * call, but all wrappers read and write the same file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences
 */
public class PreferenceStore {
	private SharedPreferences prefs;

	private PreferenceStore(Context context) {
		this.prefs = context.getSharedPreferences("ZTY", Context.MODE_PRIVATE);
	}

	public static PreferenceStore of(Context context) {
		return new PreferenceStore(context);
	}

	public void putString(String k, String v) {
		// commit writes to disk synchronously on the calling thread.
		prefs.edit().putString(k, v).commit();
	}

	public String getString(String k, String... v) {
		// getString("k") returns "" when the key is absent, and getString("k", "x") returns "x";
		// any defaults after the first are ignored.
		return prefs.getString(k, v.length >= 1 ? v[0] : "");
	}

}
