/*
 * Opens pages of this app and sends invocations to other apps from a SchemeParameter, using the
 * Android Context given at construction. open checks the host and then either throws for the HTTP
 * type or, for BELVAZA, resolves the "page" parameter through the ActivityRegistry set by
 * setPageProvider and starts that activity with the parameters as extras. invokeThirdPartyApp
 * reads an access key from the app's manifest meta-data, adds it to the parameters and broadcasts
 * them. Failures while opening a page are logged rather than thrown.
 */
package com.beldatix.schema.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 统一的scheme调用SDK
 * 注意：
 * 在宿主应用的 Manifest 文件中, 增加第三方应用的访问密钥信息
 * meta-data android:name="com.beldatix.eden.scheme.API_KEY" android:value="##your key on this ##"/&gt
 */
public class SchemeSdk {
    private final String tag = "SchemeSDK";
    private ActivityRegistry pageProvider;
    private Context context;

    public SchemeSdk(Context context) {
        this.context = context;
    }

    /**
     * 获取配置文件中的访问key
     */
    private String getAccessKey() {
        // Returns null when the app has no meta-data or no key entry, and also when the package
        // lookup fails.
        String accessKey = null;
        if(context==null) {
            throw new IllegalStateException("context is required!");
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if(info==null || info.metaData == null) {
                //未配置meta-data节点
            } else {
                accessKey = info.metaData.getString("com.beldatix.eden.scheme.API_KEY");
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e(tag,"未找到包名: "+e.getMessage());
            e.printStackTrace();
        }
        return accessKey;
    }
    /**
     * 获取当前安装包的全包名
     */
    private static final String resolvePackageName(Context context) {
        // Returns the context's own package name as reported by PackageManager, or null when the
        // lookup fails.
        String pkg = null;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),0);
            pkg = info.packageName;
        } catch (PackageManager.NameNotFoundException pe) {
            pe.printStackTrace();
        }
        return pkg;
    }
    /**
     * 将参数填充到Intent中
     */
    private void putParameters(Intent intent,HashMap<String,Object> parameters) {
        if(parameters!=null) {
            for(Map.Entry<String,Object> p : parameters.entrySet()) {
                Object pValue = p.getValue();
                // Null values are skipped. Each boxed number or Boolean is put as its primitive,
                // so the receiver reads it with the matching typed getter.
                if(pValue==null) {
                    continue;
                }
                if (pValue instanceof String) {
                    intent.putExtra(p.getKey(),(String)pValue);
                } else if(pValue instanceof Boolean) {
                    intent.putExtra(p.getKey(),Boolean.parseBoolean(pValue.toString()));
                } else if(pValue instanceof Integer) {
                    intent.putExtra(p.getKey(),Integer.parseInt(pValue.toString()));
                } else if(pValue instanceof Long) {
                    intent.putExtra(p.getKey(),Long.parseLong(pValue.toString()));
                } else if(pValue instanceof Float) {
                    intent.putExtra(p.getKey(),Float.parseFloat(pValue.toString()));
                } else if(pValue instanceof Double) {
                    intent.putExtra(p.getKey(),Double.parseDouble(pValue.toString()));
                } else if (pValue instanceof Parcelable) {
                    intent.putExtra(p.getKey(), (Parcelable) pValue);
                } else {
                    // Any value that is neither Parcelable nor one of the listed types must be
                    // Serializable, or this cast throws ClassCastException.
                    intent.putExtra(p.getKey(), (Serializable)pValue);
                }
            }
        }
    }
    /**
     * 打开http页面，尚未实现
     */
    private void openHttpPage(String url,Map<String, Object>parameters) {
        throw new UnsupportedOperationException("未实现的代码");
    }
    /**
     * 打开本地activity
     */
    private void openLocalActivity(HashMap<String,Object> parameters) {
        // The "page" value must be a String; it is the name resolved through pageProvider, not a
        // class name.
        String componentName = (String)parameters.get(SchemeParameter.ATTR_PAGE);
        if(TextUtils.isEmpty(componentName)) {
            Log.i(tag,"未找到page参数，无法打开页面");
            return;
        }
        if (pageProvider==null) {
            Log.i(tag,"pageProvider未设置，没有提供页面数据源");
            return;
        }
        try {
            // An unregistered page throws ActivityNotFoundException, which is caught below and
            // only printed, so open returns normally.
            String activityName = pageProvider.resolve(componentName);
            String packageName = resolvePackageName(context);
            try {
                ComponentName cn = new ComponentName(packageName,activityName);
                Intent intent = new Intent();
                intent.setComponent(cn);
                putParameters(intent,parameters);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
                // because there is no task to join.
                if(context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.e(tag,"openLocalActivity failed: '"+activityName+"', " + e.getMessage());
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 调用第三方APP
     */
    public void invokeThirdPartyApp(SchemeParameter parameter) {
        if(parameter==null) {
            throw new IllegalArgumentException("SchemeParameter is required!");
        }
        String accessKey = getAccessKey();
        // Without a configured key nothing is sent, whatever the scheme type.
        if(TextUtils.isEmpty(accessKey)) {
            Log.w(tag,"请在'Manifest'文件中配置访问key信息");
            return;
        } else {
            Log.d(tag,"accessKey configured");
        }
        // Only the BELVAZA type is broadcast, and other types return silently. The key is added to
        // the caller's parameter object, so passing the same SchemeParameter twice makes
        // addParameter throw for the repeated access_key.
        if(parameter.getSchemeType() == Const.SchemeType.BELVAZA) {
            parameter.addParameter(SchemeParameter.ATTR_ACCESS_KEY,accessKey);
            Intent intent = new Intent("com.beldatix.eden.action.INVOKE");
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if(Build.VERSION.SDK_INT >=12) {
                intent.setFlags(0x00000020);
            }
            // The "datas" extra holds the parameter map itself, access key included.
            intent.putExtra("datas",parameter.getParameters());
            context.sendBroadcast(intent);
            Log.d(tag,"发送了一个调用第三方APP的广播：");
        }
    }
    /**
     * 设置页来源
     */
    public void setPageProvider(ActivityRegistry pageProvider) {
        this.pageProvider = pageProvider;
    }
    /**
     * 页面打开
     */
    public void open(SchemeParameter parameter) {
        if(parameter==null) {
            throw new IllegalArgumentException("SchemeParameter is required!");
        }
        // The host must contain "campus.example", or IllegalStateException is thrown. A scheme
        // type other than HTTP and BELVAZA passes this check and then does nothing.
        if (parameter.getUrl().indexOf("campus.example")<0) {
            throw new IllegalStateException("scheme内部未匹配的页面访问：" + parameter.getUrl());
        }
        if(parameter.getSchemeType() == Const.SchemeType.HTTP) {
            // openHttpPage always throws UnsupportedOperationException, so the HTTP type fails
            // here with that exception.
            openHttpPage(parameter.getUrl(),parameter.getParameters());
        } else if(parameter.getSchemeType() == Const.SchemeType.BELVAZA) {
            openLocalActivity(parameter.getParameters());
        }
    }

}
