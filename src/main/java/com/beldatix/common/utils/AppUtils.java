/*
 * Collects static helpers for unit conversion, activity launching, manifest and package lookups,
 * stream writing, and device and network identification. Several lookups turn failures into
 * defaults (empty text, 1, 0 or null) instead of throwing; getMetaData and getPackageName throw
 * instead. Telephony reads run only when READ_PHONE_STATE is granted. The only state is the static
 * subscriberId, which getMobileOperator writes and keeps between calls.
 */
package com.beldatix.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class AppUtils {
    /**
     * Written only by getMobileOperator. A value read while the permission was granted stays here
     * and is reused by later calls that cannot read it again.
     */
    private static String subscriberId;

    /**
     * Convert the specify dip value into px value.
     * 
     * @param context The context.
     * @param dipValue The dip value.
     * @return int px value.
     */
    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 11 dip gives
        // 16.5 + 0.5, which is 17 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Convert the specify px value into dip value.
     * 
     * @param context The context.
     * @param pxValue The px value.
     * @return int dip value.
     */
    public static int pxToDip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same half-up rounding in reverse: 25 px at density 1.5 gives 16.67 + 0.5, which
        // truncates to 17 dip.
        return (int) (pxValue / scale + 0.5f);
    }

    public static final Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }

    public static final Uri pathToUri(String filePath) {
        return Uri.fromFile(new File(filePath));
    }

    public static String getInternalVersion(Context ctx) {
        String internalVersion = "";
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // If the key is absent, String.valueOf turns the null into the text "null". If the app
            // has no meta-data bundle at all, the resulting NullPointerException is caught and ""
            // is returned.
            internalVersion = String.valueOf(appInfo.metaData.get("INTERNAL_VERSION"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return internalVersion;
    }

    /**
     * Unlike getInternalVersion, this fails loudly: a missing package, or a key that is absent or
     * null, raises RuntimeException. A stored number, boolean or string is returned through
     * toString.
     */
    public static String getMetaData(Context ctx, String key) {
        Object value = null;
        PackageManager packageManager = ctx.getPackageManager();
        ApplicationInfo applicationInfo;

        try {
            applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not read the name in the manifest file.", e);
        }

        if (value == null) {
            throw new RuntimeException("The name '" + key
                    + "' is not defined in the manifest file's meta data.");
        }

        return value.toString();
    }

    public static final void startActivityForResult(Activity act, Intent intent, int requestCode) {
        act.startActivityForResult(intent, requestCode);
    }

    public static final <T> void startActivity(Context ctx, Intent intent) {
        ctx.startActivity(intent);
    }

    /**
     * Delegates with a null bundle, so the launched intent carries no extras.
     */
    public static final <T> void startActivityOfClass(Context ctx, Class<T> cls) {
        startActivityWithBundle(ctx, cls, null);
    }

    /**
     * 进入新的Activity<br>
     * bundle支持String.class, byte[].class, Boolean.class, Byte.class,<br>
     * Character.class, Short.class, Integer.class, Long.class, Float.class<br>
     * CharSequence.class, Parcelable.class, ArrayList.class<br>
     * Serializable.class
     * 
     * @param ctx 当前Activity对象引用
     * @param cls 跳转目标Activity的class
     * @param bundle 跳转目标Activity的初始化数据
     */
    public static final <T> void startActivityWithBundle(Context ctx, Class<T> cls, Bundle bundle) {
        Intent intent = new Intent(ctx, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        ctx.startActivity(intent);
    }

    /**
     * Wraps the single value in a Bundle under key and sends it as an implicit broadcast for
     * action. Receivers read the value back with getSerializableExtra(key).
     */
    public static final <T extends Serializable> void sendSerializableBroadcast(Context context,
            final String action, String key, T t) {
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, t);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    public static void showConfirmDialog(Context ctx, String title, String msg,
            String positiveTxt, String negativeTxt, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so it
        // ends only through one of the two buttons.
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
                .setPositiveButton(positiveTxt, positiveListener)
                .setNegativeButton(negativeTxt, negativeListener).setCancelable(false).show();

    }

    /**
     * Copies in 4 KB chunks until read returns -1, writing only count bytes each pass because the
     * last chunk is usually short. Both streams are closed once the end of input is reached, so
     * callers must not use them afterwards.
     */
    public static void copyStream(InputStream is, FileOutputStream os) throws IOException {
        final int buffer_size = 4096;
        byte[] bytes = new byte[buffer_size];
        for (;;) {
            int count = is.read(bytes);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
        is.close();
        os.close();
    }

    public static void writeBytes(byte[] bytes, FileOutputStream storageStream) throws IOException {
        // Both arguments are required; if either is null, NullPointerException is raised before
        // anything is written.
        if (null == bytes || null == storageStream) {
            throw new NullPointerException("byte[] in and outputStream is required!");
        }

        try {
            storageStream.write(bytes);
        } finally {
            // The stream is closed even when the write fails. An error from close itself is
            // swallowed so it cannot replace the write error.
            try {
                storageStream.close();
            } catch (IOException e) {
            }
        }
    }

    public static final boolean isConnected() {
        // Reads the shared ConnectStatus bean from the bean factory. The answer is whatever its
        // isMobile reports; no system service is queried here.
        ConnectStatus connectStatus = BeanFactoryHelper.getInstance().getBean(ConnectStatus.class);
        return connectStatus.isMobile();
    }

    public static final boolean isValidPort(int port) {
        // Accepts 1 through 65534; 0, negatives and 65535 return false.
        return (port > 0 && port < 65535);
    }

    /**
     * Returns null instead of throwing when the package cannot be found; getPackageName turns that
     * null into an exception.
     */
    public static final PackageInfo getPackageInfo2(Context ctx) {
        PackageInfo packageInfo = null;
        PackageManager manager = ctx.getPackageManager();
        try {
            packageInfo = manager.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo;
    }

    public static String getBluetoothName() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        return btAdapter.getName();
    }

    public static String intToIp(int numIp) {
        StringBuffer sb = new StringBuffer();
        // 取低8位转为10进制数
        sb.append(numIp & 0xff).append(".");
        // 取次低8位转为10进制数
        sb.append(numIp >> 8 & 0xff).append(".");
        sb.append(numIp >> 16 & 0xff).append(".");
        sb.append(numIp >> 24 & 0xff);
        return sb.toString();
    }

    public static final String getPackageName(Context ctx) {
        PackageInfo manager = getPackageInfo2(ctx);
        // Turns getPackageInfo2's null into an IllegalArgumentException, so callers never receive
        // a null name.
        if (manager == null) {
            throw new IllegalArgumentException("packageInfo not found!");
        }
        return manager.packageName;
    }

    public static String getVersionName(Context context) {
        // Returned unchanged if the package lookup throws; otherwise it is replaced by
        // versionName.
        String version = "1.0E";
        // Get the version name of the application.
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = pkgInfo.versionName;
            StringUtils.isValidString(version);

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return version;
    }

    public static int getAppId(Context context) {
        // Returns a fixed constant no matter which context is passed.
        return 10457101;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 1;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = pkgInfo.versionCode;
            // A versionCode of 0 is reported as 1, and so is any lookup failure, so callers never
            // see 0.
            if (versionCode == 0) {
                versionCode = 1;
            }

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode;

    }

    /**
     * Prefers the telephony device id. When StringUtils.isValidString rejects that id, it builds a
     * substitute from hashes of the Android ID and SIM serial, prefixed with the device model.
     */
    public static String getDeviceUuid(Context context) {
        String deivceId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
        final String tmDevice, androidId;
        String tmSerial;
        // Without READ_PHONE_STATE the id stays "" and the fallback below is taken.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deivceId = tm.getDeviceId();
        }
        if(!StringUtils.isValidString(deivceId)){
            tmDevice = "";
            tmSerial = "";
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Concatenating with "" turns a null serial into the text "null", so hashCode
                // below is never called on null.
                tmSerial = "" + tm.getSimSerialNumber();
            }
            // The same concatenation guards against a null Android ID.
            androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The Android ID hash fills the most significant 64 bits. The least significant 64
            // bits combine tmDevice's hash, shifted into the upper half, OR-ed with the serial
            // hash.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
            String uuid = deviceUuid.toString();
            Log.d("debug","uuid="+uuid);
            // The model and the 36-character UUID text are joined with no separator; a model named
            // ABC gives "ABC" followed directly by the UUID.
            deivceId=android.os.Build.MODEL+uuid;
        }
        return deivceId;
    }

    /**
     * Maps the active network to "wifi", "4g", "3g" or "2g". It returns the text "null" when no
     * network is active, and "" for other mobile subtypes or other connection types.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        String netType = "";
        if (activeNetInfo == null) {
            netType = "null";
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else if (activeNetInfo.getType() == 0) {
            // This branch runs for type 0, ConnectivityManager.TYPE_MOBILE; only mobile
            // connections are classified by subtype.
            int nSubType = activeNetInfo.getSubtype();
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
            	return "4g";
            }
            if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
            	return "2g";
			}
            if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
            	return "3g";
            }
    
            netType = "";
        }
        return netType;
    }
    
    /**
     * Applies the same classification as getNetworkType but returns numbers: wifi 4, LTE 2, the 3G
     * subtypes 1, the 2G subtypes 6, and 0 for no network, other mobile subtypes and other types.
     * When changing the subtype lists in one method, change them in the other too.
     */
    public static int getNetworkTypeCode(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        int netType = 0;
        if (activeNetInfo == null) {
            netType = 0;
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = 4;
        } else if (activeNetInfo.getType() == 0) {
            int nSubType = activeNetInfo.getSubtype();
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
            	return 2;
            }
            if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
            	return 6;
			}
            if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
            	return 1;
            }
    
            netType = 0;
        }
        return netType;
    }
    
    /**
     * Returns the raw telephony device id, or "" without READ_PHONE_STATE; unlike getDeviceUuid,
     * it has no fallback.
     */
    public static String getDeviceId2(Context context) {
    	String deviceId = "";
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
    	if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
    		deviceId = tm.getDeviceId();
    	}
    	return deviceId;
    }
    
    /**
     * Returns the characters at indexes 3 and 4 of the subscriber id for the listed prefixes; for
     * example, an id starting "46001" gives "01". Any other id, or no id, gives null.
     */
    public static String getMobileOperator(Context context) {
    	String operator = null;
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
    		subscriberId = tm.getSubscriberId();
    	}
    	if (subscriberId != null && !"".equals(subscriberId)) {
    		// All three branches take the same substring; they differ only in which prefixes they
    		// accept.
    		if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
    			operator = subscriberId.substring(3, 5);
    		} else if (subscriberId.startsWith("46001")) {
    			operator = subscriberId.substring(3, 5);
    		} else if (subscriberId.startsWith("46003")) {
    			operator = subscriberId.substring(3, 5);
    		}
    	}
    	return operator;
    }
    
    /**
     * Uses the same prefix test as getMobileOperator but maps it to a code: 1 for 46000, 46002 or
     * 46007, 2 for 46001, 3 for 46003, and 0 otherwise. It reads into a local variable and leaves
     * the static field untouched.
     */
    public static int getOperatorCode(Context context) {
    	int type = 0;
    	String subscriberId = "";
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
    		subscriberId = tm.getSubscriberId();
    	}
    	if (subscriberId != null && !subscriberId.equals("")) {
    		if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
    			type = 1;
    		} else if (subscriberId.startsWith("46001")) {
    			type = 2;
    		} else if (subscriberId.startsWith("46003")) {
    			type = 3;
    		}
    	}
    	return type;
    }
    
    /**
     * Returns the IPv4 address for the active connection, or null when nothing is connected or the
     * connection is neither mobile nor Wi-Fi.
     */
    public static String getIpAddress2(Context context) {
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    	if (networkInfo == null || !networkInfo.isConnected()) {
    		return null;
    	}
    	// For mobile (type 0), returns the first non-loopback IPv4 address found across all
    	// network interfaces, in enumeration order.
    	if (networkInfo.getType() == 0) {
    		try {
				Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
				while (en.hasMoreElements()) {
					NetworkInterface intf = en.nextElement();
					Enumeration<InetAddress> enIpAddr = intf.getInetAddresses();
					while (enIpAddr.hasMoreElements()) {
						InetAddress inetAddress = enIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress();
						}
					}
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
    	} else if (networkInfo.getType() == 1) {
    		// Type 1 is TYPE_WIFI; here the address comes from WifiInfo as a packed int, which
    		// intToIp decodes.
    		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return intToIp(wifiInfo.getIpAddress());
    	}
		// Reached when no IPv4 address was found or listing the interfaces failed.
		return null;
    }

}
