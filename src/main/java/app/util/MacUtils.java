/*
 * Produces a MAC address string and stores it in the "ROC_MSDK" preferences so later calls can
 * reuse it. Below Android M it asks WifiManager; from M on it scans the network interfaces and
 * keeps only wlan0's address. If the value still equals the initial default, it tries the saved
 * value, then MacAddressGenerator, and saves any non-empty replacement. The result is cached in a
 * static field shared by all calls.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacUtils {

	/**
	 * This static field serves as both the cache and the sentinel. Once it holds another address,
	 * later calls start from that value, and the fallback checks below no longer fire.
	 */
	private static String macAddress = "02:00:00:00:00:00";

	private static void saveMac(Context context, String macAddress) {
		// Empty values are never written, so the stored "mac" is only ever replaced by non-empty
		// text. commit writes synchronously.
		if(!TextUtils.isEmpty(macAddress)) {
			SharedPreferences sp = context.getSharedPreferences("ROC_MSDK", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("mac", macAddress);
			editor.commit();
		}
	}
	
	/**
	 * 获取wifi mac地址
	 *
	 */
	public static String getMacAddress(Context context) {

		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				//得到wifi的管理对象
				WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				//得到wifi的详细信息
				WifiInfo wifiInfo = null;
				if (wifiMgr == null) {
					wifiInfo = null;
				} else {
					wifiInfo = wifiMgr.getConnectionInfo();
				}


				if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
					macAddress = wifiInfo.getMacAddress();
					saveMac(context, macAddress);
				}

			} else {
				// Every interface with a hardware address is formatted as upper-case hex pairs
				// joined by colons, with the trailing colon removed. For example, bytes 0x0A and
				// 0x1B give "0A:1B". Only an interface named wlan0 updates the cache.
				List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
				for (NetworkInterface nif : all) {
					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null || macBytes.length == 0) {
						continue;
					}
					StringBuilder res1 = new StringBuilder();
					for (byte b : macBytes) {
						res1.append(String.format("%02X:",b));
					}
					if (res1.length() > 0) {
						res1.deleteCharAt(res1.length() - 1);
					}
					String curMac = res1.toString();

					// 仅保存wlan0的
					if(nif.getName().equals("wlan0")) {
						macAddress = curMac;
						saveMac(context, curMac);
					}
				}
			}

			// 如果没有获取mac地址，用预置保存的
			if(macAddress.equals("02:00:00:00:00:00")) {
				// The saved value is used only while the cache still holds the initial default;
				// loadSavedMac returns that same default when nothing has been stored.
				macAddress = loadSavedMac(context);

				// 如果没有保存的，再尝试另一种方式
				if(macAddress.equals("02:00:00:00:00:00")) {
					String generatedMac = MacAddressGenerator.generate(":");
					if(!TextUtils.isEmpty(generatedMac)) {
						macAddress = generatedMac;
						// Saving the generated address lets a later process load it through
						// loadSavedMac instead of generating a new one.
						saveMac(context, macAddress);
					}
				}
			}

			LogUtils.warn("", "getMacAddress() Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT + "  MAC: "+ macAddress);
			return macAddress;
		  
	   } catch (Throwable e) {
		   // Any Throwable, checked or not, reaches the caller unchanged and unwrapped, even
		   // though this method declares no checked exceptions.
		   throw sneakyThrow(e);
	   }

	} 
	

	
	// 从文件中加载保存的mac地址
	private static String loadSavedMac(Context context) {
		SharedPreferences sp = context.getSharedPreferences("ROC_MSDK", Context.MODE_PRIVATE);
		String mac = sp.getString("mac", "02:00:00:00:00:00");
		return mac;
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
		// The unchecked cast lets the throw compile without a throws clause naming a checked type.
		// The RuntimeException return type exists only so callers can write "throw
		// sneakyThrow(e)"; the method never returns.
		throw (T) e;
	}
	
}
