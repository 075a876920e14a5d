/*
 * Static helpers for the teacher app: screen size caching, dp/px conversion, storage folders,
 * input validators, masking of personal data, date and money formatting, device, process and
 * network queries, file reading and writing, map polygon tests and attendance calendar lists. The
 * methods are independent of one another, and many reach the application context through
 * UIUtils.getContext(), so that context must be ready before they run. Screen size is the one
 * piece of state the class holds itself: initScreenSize measures the display, sets the static
 * fields and persists them through SharedPreferenceUtil, and getScreenWidth/getScreenHeight read
 * the persisted copy back. The geofence path runs from getLatLngList through PtInPolygon to
 * isInScope, and the calendar helpers feed getDailyAll into getDailyNormal.
 */
package com.soltera.smartschool.teacher.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.model.LatLng;
import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.cookie.CookieJarImpl;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistentattendance.AreaBean;
import com.soltera.smartschool.teacher.bean.assistentattendance.ClendarDailyBean;
import com.soltera.smartschool.teacher.bean.empty.FloorBean;
import com.soltera.smartschool.teacher.bean.packagedetail.PhonePromotions;
import com.soltera.smartschool.teacher.config.EduInfoContext;
import com.soltera.smartschool.teacher.config.OrganizeInfoContext;
import com.soltera.smartschool.teacher.config.ScheduleInfoContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.TeacherClassInfoContext;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.config.UserConfigContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.config.YikatongInfoContext;
import com.soltera.smartschool.teacher.config.YikatongPayContext;
import com.soltera.smartschool.teacher.path.PathStorage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 项目中的一些公共方法
 * 
 */
public class Utils
{
	/**
	 * Seeded from the persisted value when the class loads, so it is 0 until initScreenSize has
	 * stored a size at least once on this install.
	 */
	public static int mScreenWidth = SharedPreferenceUtil.getInstance().getInt("ScreenWidth",0);
	public static int mScreenHeight = SharedPreferenceUtil.getInstance().getInt("ScreenHeight",0);
    
    /**
     * Measures the activity's default display, then sets and persists the size. Below API 13 it
     * uses the older Display width/height getters; from 13 on it reads the pixel sizes from
     * DisplayMetrics.
     */
    public static void initScreenSize(Activity _activity)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
        {
        	Display display = _activity.getWindowManager().getDefaultDisplay(); 
    		setScreenSize(display.getWidth(), display.getHeight());
        }
        else
        {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            _activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
            setScreenSize(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
        }
        // Written after setScreenSize so the stored values are the ones just measured, and later
        // reads through getScreenWidth/getScreenHeight see them even after a restart.
        SharedPreferenceUtil.getInstance().setInt("ScreenWidth",mScreenWidth);
		SharedPreferenceUtil.getInstance().setInt("ScreenHeight",mScreenHeight);
	}

	/**
	 * Reads the persisted width rather than mScreenWidth, so it returns 0 until initScreenSize has
	 * run.
	 */
	public static int getScreenWidth()
	{
		return SharedPreferenceUtil.getInstance().getInt("ScreenWidth",0);
	}

	public static int getScreenHeight()
	{
		return SharedPreferenceUtil.getInstance().getInt("ScreenHeight",0);
	}
    
    /**
     * Changes only the in-memory fields; it writes nothing to preferences, so getScreenWidth and
     * getScreenHeight do not see values set here.
     */
    public static void setScreenSize(int _width, int _height)
    {
        mScreenWidth = _width;
        mScreenHeight = _height;
    }
    
    /**
	 * 从dp单位转成像素值
	 * 
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(float dipValue)
	{
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		float scale = UIUtils.getContext().getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 从像素单位转成dp值
	 * 
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(float pxValue)
	{
		float scale = UIUtils.getContext().getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 10 px at density 3 gives 3.33 + 0.5 = 3.83, cast to 3.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 获取文件夹，默认有SD卡保存到SD卡，否则保存到手机
	 * 
	 * @return 文件夹路径字符串
	 */
	public static String getFolderDir(String folderName)
	{
		File fileResult = null;
		// Chooses the app folder on external storage when it is mounted, otherwise the internal
		// one. The folder is created on demand, and the returned path always ends with a separator
		// so callers can append a file name directly.
		if (isSDCardEnable())
		{
			// 存储在SD卡
			fileResult = new File(getAppSDRootDir(), folderName);
		}
		else
		{
			fileResult = new File(getAppPhoneRootDir(), folderName);
		}
		// 判断该路径是否存在
		if (!fileResult.exists())
		{
			fileResult.mkdirs();
		}
		return fileResult.getAbsolutePath() + File.separator;
	}

	/**
	 * 获取SD卡的根目录
	 * 
	 * @return SD卡路径字符串
	 */
	public static String getSDRootDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	/**
	 * 获取当前项目在SD卡的根目录（外部缓存目录的上级目录）
	 * 
	 * @return 字符串
	 */
	public static String getAppSDRootDir()
	{
		// Takes the parent of the external cache directory, which is the app's own folder on
		// external storage rather than the card root. getExternalCacheDir can return null when
		// that storage is unavailable, which is why getFolderDir checks isSDCardEnable first.
		File mFile = UIUtils.getContext().getExternalCacheDir();
		if (!mFile.getParentFile().exists())
		{
			mFile.getParentFile().mkdirs();
		}
		return mFile.getParent() + File.separator;
	}

	/**
	 * 获取手机本身存储的当前项目的根目录
	 * 
	 * @return 路径字符串
	 */
	public static String getAppPhoneRootDir()
	{
		// Parent of the internal cache directory, i.e. the app's private data folder.
		File mFile = UIUtils.getContext().getCacheDir();
		if (!mFile.getParentFile().exists())
		{
			mFile.getParentFile().mkdirs();
		}
		return mFile.getParent() + File.separator;
	}

	/**
	 * 获取文件夹大小
	 * 
	 * @param file File实例
	 * @return long
	 */
	public static long getFolderSize(File file)
	{
		// Adds file lengths and recurses into subdirectories. listFiles gives null for a plain
		// file or an unreadable path; the resulting exception is caught and the total reached so
		// far is returned, so a plain file passed in yields 0.
		long size = 0;
		try
		{
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++)
			{
				if (fileList[i].isDirectory())
				{
					size = size + getFolderSize(fileList[i]);
				}
				else
				{
					size = size + fileList[i].length();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 格式转化
	 * 
	 * @param size
	 * @return
	 */
	public static String getFormatSize(double size)
	{
		// Divides by 1024 step by step and stops at the first unit whose next step would drop
		// below 1, rounding half up to two places. Example: 1,572,864 bytes is 1536 KB, then 1.5
		// MB, and 1.5 MB is under 1 GB, so "1.50MB". Anything under 1 MB, including 0, is shown in
		// KB.
		double kiloByte = size / 1024;

		double megaByte = kiloByte / 1024;
		if (megaByte < 1)
		{
			// Going through Double.toString makes BigDecimal round the printed decimal, not the
			// full binary expansion of the double.
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1)
		{
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1)
		{
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}

	/**
	 * 检测是否安装SDCard
	 * 
	 * @return boolean
	 */
	public static boolean isSDCardEnable()
	{
		try
		{
			// Only the MEDIA_MOUNTED state counts; read-only mounts and any exception give false.
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * 判断一个链接是否是合法的链接
	 * 
	 * @param url 待验证的字符串
	 * @return true是合法的字符串，false不是合法的字符串
	 */
	public static boolean checkUrl(String url)
	{
		Pattern pattern = Pattern.compile("^(\\w+:\\/\\/)?\\w+(\\.\\w+)+.*$");
		return pattern.matcher(url).matches();
	}

	/**
	 * 判断一个字符串是否是合法的手机号码
	 * 
	 * @param phone 待验证的字符串
	 * @return true是合法的字符串，false不是合法的字符串
	 */
	public static boolean isMobile(String phone)
	{
		// Exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more digits. Null
		// input throws.
		Pattern pattern = Pattern.compile("^1[3-9][0-9]{9}$");
		return pattern.matcher(phone).matches();
	}

	/**
	 * 判断一个字符串是否是合法的邮箱
	 * 
	 * @param email 待验证的字符串
	 * @return true是合法的字符串，false不是合法的字符串
	 */
	public static boolean isEmail(String email)
	{
		if (email == null) return false;
		// Local part of letters, digits, underscore, hyphen or dot. The domain is either a
		// bracketed three-octet numeric prefix or one or more labels each ending in a dot,
		// followed by a 2–4 letter or 1–3 digit suffix and an optional closing bracket.
		Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		return pattern.matcher(email).matches();
	}

	/**
	 * 判断一个字符串是数字组成
	 * 
	 * @param str 待验证的字符串
	 * @return true合法，false不合法
	 */
	public static boolean isNumeric(String str)
	{
		if (str == null) return false;
		// matches() needs the whole string to be digits, so "" and "-1" are rejected. There is no
		// length limit, so a true result does not mean the text fits in an int.
		Pattern pattern = Pattern.compile("[0-9]+");
		return pattern.matcher(str).matches();
	}

	/**
	 * 判断一个字符串是字母组成 A..Za..z
	 * 
	 * @return true合法，false不合法
	 */
	public static boolean isAlpha(String str)
	{
		// ASCII letters only; empty gives false and null throws.
		Pattern pattern = Pattern.compile("[a-zA-Z]+");
		return pattern.matcher(str).matches();
	}

	/**
	 * 判断一个字符串是字母或者数字组成
	 * 
	 * @return true合法或false不合法
	 */
	public static boolean isAlphaNumeric(String str)
	{
		// With the lookaheads, "ab12" matches while "abcd", "1234" and "a_1" do not.
		Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{2,}$");// 至少两位并且不能全为数字或者字母
		return pattern.matcher(str).matches();
	}

	/**
	 * 获取url中指定参数，适合获取url参数格式相对固定的url
	 * 
	 * @param url
	 * @param param
	 * @return String
	 */
	public static String getParameter(String url, String param)
	{
		if (url == null || param == null) return null;
		// Plain substring search, so the name can match the tail of a longer one: asking for "id"
		// in "?uid=5&id=7" finds the "id=" inside "uid=" first and returns "5". The value runs to
		// the next & or to the end and is not URL-decoded.
		int startIndex = url.indexOf(param + "=");
		if (startIndex == -1)
		{
			return null;
		}
		startIndex += (param.length() + 1);
		int endIndex = url.indexOf("&", startIndex);
		return url.substring(startIndex, endIndex == -1 ? url.length() : endIndex);
	}

	// 判断gps是否开启
	public static final boolean isGPSOPen()
	{
		// 0.获得手机管理者对象
		LocationManager locationManager = (LocationManager) UIUtils.getContext().getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider decides the result.
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps) return true;
		return false;
	}

	/**
	 * 获取手机号码
	 * 
	 * @param context 上下文
	 * @return 手机号码
	 */
	public static String getPhoneNumber(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	/**
	 * 转全角的函数(SBC case)
	 * 
	 * @param input 输入
	 * @return 全角字符串
	 */
	public static String toDBC(String input)
	{
		// A space becomes the ideographic space, and each printable ASCII char (33–126) is shifted
		// by 65248 into the full-width forms, e.g. 'A' (65) becomes 65313. All other chars are
		// kept; null input throws.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++)
		{
			if (c[i] == 32)
			{
				c[i] = (char) 12288;
				continue;
			}

			if (c[i] > 32 && c[i] < 127) c[i] = (char) (c[i] + 65248);
		}
		return new String(c);
	}

	/**
	 * 获得AndroidManifest.xml里Appliction节点下的标签值
	 * 
	 * @param mContext 上下文
	 * @param metaValue 标签
	 * @return
	 */
	public static String getMetaData(Context mContext, String metaValue)
	{
		String msg = "";
		try
		{
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			// Any failure, including a missing key whose lookup gives null, is swallowed and
			// leaves "". Non-string values come back through toString, e.g. an integer 5 as "5".
			msg = appInfo.metaData.get(metaValue).toString();
		}
		catch(Exception e)
		{
		}
		return msg;
	}

	/**
	 * 安装应用
	 * 
	 * @param context
	 * @param path
	 */
	public static final void setupApp(Context context, String path)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Asks the system to open the file as a package archive; any exception while starting
			// the activity is printed and ignored.
			intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获得当前程序的版本名称
	 * 
	 * @return String版本名称
	 */
	public static final String getVersion(Context context, String packageName)
	{
		String appVersionName = "";
		try
		{
			// A package that is not installed throws NameNotFoundException, caught to give "".
			// String.valueOf turns a null versionName into "null".
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			if (packageInfo != null)
			{
				appVersionName = String.valueOf(packageInfo.versionName);
			}
		}
		catch(Exception e)
		{
		}
		return appVersionName;
	}

	/**
	 * 获得当前程序的版本编号
	 * 
	 * @return int值, -1出现异常
	 */
	public static final int getVersionCode(Context context, String packageName)
	{
		// -1 stands for a package that is missing or could not be read.
		int appVersionCode = -1;
		try
		{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			if (packageInfo != null)
			{
				appVersionCode = packageInfo.versionCode;
			}
		}
		catch(Exception e)
		{
		}
		return appVersionCode;
	}

	/**
	 * 取得当前(用户)手机的版本
	 * 
	 * @return String
	 */
	public static String getPhoneVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 通过其他apk获取里面程序版本编号
	 * 
	 * @param des_apk_path, 其他apk的路径
	 * @return packageinfo 如果出现异常的话，返回null
	 */
	public static final PackageInfo getPackageInfoByPath(Context mContext, String des_apk_path)
	{
		try
		{
			// Reads the manifest of an APK file that need not be installed; GET_ACTIVITIES also
			// fills in its activities. An unparsable file yields null from the call, which passes
			// straight through.
			PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(des_apk_path, PackageManager.GET_ACTIVITIES);
			return packageInfo;
		}
		catch(Exception e)
		{
		}
		return null;
	}

	/**
	 * 通过其他apk获取里面程序版本名称
	 * 
	 * @param des_apk_path, 其他apk的路径
	 * @return String 如果出现异常的话，返回""
	 */
	public static final String getVersionByPath(Context mContext, String des_apk_path)
	{
		String appVersionName = "";
		try
		{
			PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(des_apk_path, PackageManager.GET_ACTIVITIES);
			if (packageInfo != null)
			{
				appVersionName = String.valueOf(packageInfo.versionName);
			}
		}
		catch(Exception e)
		{
		}
		return appVersionName;
	}

	/**
	 * 判断service是否启动
	 * 
	 * @return boolean
	 */
	public static final boolean isServiceStart(Class<?> c)
	{
		try
		{
			ActivityManager activityManager = (ActivityManager) UIUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			// Checks at most the first 30 running services. A match needs both this app's package
			// name and the exact class name of c.
			List<ActivityManager.RunningServiceInfo> list = activityManager.getRunningServices(30);
			for (int i = 0; i < list.size(); i++)
			{
				if (list.get(i) == null) continue;
				if (list.get(i).service.getPackageName().equals(UIUtils.getContext().getPackageName())
						&& list.get(i).service.getClassName().equals(c.getName())) { return true; }
			}
		}
		catch(Exception e)
		{
		}
		return false;
	}

	/**
	 * （手机是否处于锁屏状态）
	 * 
	 * @return true在输入法键盘解锁界面,反之false
	 */
	public static final boolean isScreenLocked()
	{
		KeyguardManager km = (KeyguardManager) UIUtils.getContext().getSystemService(Context.KEYGUARD_SERVICE);
		// True while the keyguard restricts input, i.e. while the lock screen is showing.
		return km.inKeyguardRestrictedInputMode();
	}

	/**
	 * 判断前台进程是否在应用栈栈顶
	 * 
	 * @return true判断前台进程是否在应用栈栈顶
	 */
	public static final boolean isUseApp()
	{
		boolean isTop = false;
		ActivityManager activityManager = (ActivityManager) UIUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the top task: true when its top activity belongs to this package and the
		// screen is not locked.
		List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
		if (list.get(0).topActivity
				.getPackageName()
				.equals(UIUtils.getContext().getPackageName())
				&& !Utils.isScreenLocked()) isTop = true;
		return isTop;
	}

	/**
	 * 判断指定的Activity是否当前界面
	 * 
	 * @param clsObj, 继承Activity为参数1，不继承Activity则视为传入的Context
	 * @return True是当前，False不是
	 */
	public static final boolean isCurrentActivity(Object clsObj)
	{
		try
		{
			ActivityManager activityManager = (ActivityManager) UIUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
			ComponentName cn = list.get(0).topActivity;
			String cls = "";

			// A View is mapped to the class of its context and a Context to its own class; any
			// other object, or null, leaves cls empty so the result is false. Only exact class
			// names match, so a subclass or wrapped context does not.
			if (clsObj != null && clsObj instanceof View)
			{
				cls = ((View) clsObj).getContext().getClass().getName();
			}
			else if (clsObj != null && clsObj instanceof Context)
			{
				cls = ((Context) clsObj).getClass().getName();
			}
			if (cn.getClassName().equals(cls)) return true;
		}
		catch(Exception e)
		{
		}
		return false;
	}

	/**
	 * 检测应用是否在前台
	 * 
	 * @return true在前台反之false
	 */
	public static final boolean isAppInFront()
	{
		boolean isInFront = false;
		String runApp = "";
		try
		{
			ActivityManager activityManager = (ActivityManager) UIUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
			ComponentName cn = list.get(0).topActivity;
			runApp = cn.getPackageName();
			// Uses endsWith rather than equals, so the top package also counts when it is a suffix
			// of this app's package name.
			if (runApp != null && UIUtils.getContext()
					.getPackageName()
					.endsWith(runApp)) isInFront = true;
		}
		catch(Exception e)
		{

		}
		return isInFront;
	}

	/**
	 * 由图片地址获取绝对路径
	 * 
	 * @param uri 图片地址
	 * @return String绝对地址
	 */
	public static final String getRealPathFromURI(Uri uri)
	{
		try
		{
			String[] proj =
			{ MediaStore.Images.Media.DATA };
			// Reads the DATA column of the first row. A null cursor, a missing column or an empty
			// result all end in the catch and give null.
			Cursor cursor = UIUtils.getContext().getContentResolver().query(uri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}
		catch(Exception e)
		{
		}
		return null;
	}

	/**
	 * 移动终端IMEI
	 * 
	 * @param context 上下文
	 * @return String
	 */
	public static final String getIMEI(Context context)
	{
		String deviceId = "";
		try
		{
			// Falls back to ANDROID_ID when the telephony service reports no device id. An
			// exception, such as a missing permission, leaves "".
			deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (deviceId == null) deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch(Exception e)
		{
		}
		return deviceId;
	}

	/**
	 * 获取国际移动用户识别码(IMSI)
	 * 
	 * @param context 上下文
	 */
	public static final String getIMSI(Context context)
	{
		String imsi = "";
		try
		{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The subscriber id can be null when no SIM is available; exceptions leave "".
			imsi = telephonyManager.getSubscriberId();
		}
		catch(Exception e)
		{
		}
		return imsi;
	}

	public static CharSequence getHtmlString(String price)
	{
		try
		{
			// Wraps the text in a black font tag with two full-width spaces after it. The price is
			// inserted as is, so any markup in it is parsed as HTML too.
			String strResult = "<font color='black'>" + price + "　　" + "</font>";
			CharSequence cs = Html.fromHtml(strResult);
			return cs;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * 判断设备是否是平板
	 * 
	 * @param context上下文
	 * @return boolean, true 表示是平板，false 表示是手机
	 */
	public static boolean isTabletDevice(Context context)
	{
		// Screen size classes large and xlarge count as tablet; small and normal do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 字符串的unicode编码
	 * 
	 * @param strText unicode转换
	 * @return String
	 */
	public static String encodeUnicode(String strText)
	{
		char c;
		String strRet = "";
		for (int i = 0; i < strText.toCharArray().length; i++)
		{
			c = strText.toCharArray()[i];
			String hexString = Integer.toHexString(c);
			while (hexString.length() < 4)
			{
				hexString = "0" + hexString;
			}
			strRet += "\\u" + hexString;
		}
		return strRet;
	}

	/**
	 * 比较2个版本号的大小:通过版本号异同，控制弹框跟提示信息，以下为粗略方法
	 * 
	 * @param version1 版本号
	 * @param version2 版本号
	 * @return -1,0,1
	 */
	public static int compareVersion(String version1, String version2)
	{
		// Null sorts first: a null version1 gives -1 even when version2 is null too, and a null
		// version2 gives 1.
		if (version1 == null) { return -1; }
		if (version2 == null) { return 1; }
		if (version1.equals(version2)) { return 0; }
		String[] version1Array = version1.split("\\.");
		String[] version2Array = version2.split("\\.");
		int index = 0;
		int minLen = Math.min(version1Array.length, version2Array.length);
		int diff = 0;
		// Segments are compared first by length, then lexically, which orders plain numbers
		// without parsing them: "1.10" vs "1.9" stops at index 1 with a length difference of 1, so
		// the result is 1. Leading zeros count toward length, so "1.01" is above "1.9".
		while (index < minLen && (diff = version1Array[index].length() - version2Array[index].length()) == 0 && (diff = version1Array[index]
				.compareTo(version2Array[index])) == 0)
		{
			++index;
		}
		// When every shared segment is equal the version with more segments is larger: "1.2.1" vs
		// "1.2" gives 1, and so does "1.2.0" vs "1.2".
		diff = (diff != 0) ? diff : (version1Array.length - version2Array.length);
		return (diff > 0) ? 1 : ((diff < 0) ? -1 : 0);
	}

	public static String fromFenToYuan(int fen)
	{
		// Divides by 100 and drops trailing zeros: 150 gives "1.5", 100 gives "1", 5 gives "0.05".
		DecimalFormat formatter = new DecimalFormat("0.##");
		formatter.setMaximumFractionDigits(2);
		return formatter.format((float) fen / 100);
	}

	/**
	 * 是否第一次运行
	 * 
	 * @return boolean
	 */
	public static boolean isFirstRun()
	{
		try
		{
			// A private file named after the package is the marker: if it can be opened the app
			// has run before. Any failure to open it, not only a missing file, reads as a first
			// run.
			UIUtils.getContext().openFileInput(UIUtils.getContext().getPackageName()).close();
		}
		catch(Exception e)
		{
			return true;
		}
		return false;
	}

	/**
	 * 设置第一次运行，后续不再提示
	 * 
	 * @param isFirstRun
	 */
	public static void setFirstRun(boolean isFirstRun)
	{
		try
		{
			if (isFirstRun)
			{
				// Deleting the marker makes isFirstRun report true again; the else branch creates
				// an empty marker so it reports false.
				UIUtils.getContext().deleteFile(UIUtils.getContext().getPackageName());
			}
			else
			{
				UIUtils.getContext().openFileOutput(UIUtils.getContext().getPackageName(), Context.MODE_PRIVATE).close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static String dealQiNiuImageUrl(String imgUrl, int type/* 缩略方式 */
	, int w/* 宽度（单位：像素px） */
	, int h/* 高度 （单位：像素px） */
	, String format/* 输出文件格式 */)
	{
		try
		{
			// Only URLs containing one of the three CDN host substrings get the imageView2 resize
			// suffix; other URLs and null come back unchanged. Example: type 1, w 200, h 100,
			// format "jpg" appends "?imageView2/1/w/200/h/100/format/jpg".
			if (imgUrl != null && (imgUrl.contains("clouddn") || imgUrl.contains("qiniucdn") || imgUrl.contains("qiniudn")))
			{
				StringBuilder sb = new StringBuilder(imgUrl);
				sb.append("?imageView2/");
				sb.append(type);
				sb.append("/w/");
				sb.append(w);
				sb.append("/h/");
				sb.append(h);
				sb.append("/format/");
				sb.append(format);
				imgUrl = sb.toString();
			}
			return imgUrl;
		}
		catch(Exception e)
		{
			return imgUrl;
		}
	}

	/**
	 * 设置手机模式（通过声音）
	 */
	public static final void setCallPhoneMode()
	{
		AudioManager audioManager = (AudioManager) UIUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
		// In-call mode with the speaker off sends audio to the earpiece; setNormalPhoneMode
		// switches both back.
		audioManager.setMode(AudioManager.MODE_IN_CALL);
		audioManager.setSpeakerphoneOn(false);
	}

	/**
	 * 普通接听电话
	 */
	public static final void setNormalPhoneMode()
	{
		AudioManager audioManager = (AudioManager) UIUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
		// Normal mode with the speaker on, the reverse of setCallPhoneMode.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
	}

	/**
	 * 获取网络状态
	 * 
	 * @param context 上下文
	 * @return int 网络状态：1移动网络，2wifi，-1未连接
	 */
	public static int getNetworkState(Context context)
	{

		ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager != null)
		{
			// mobile 3G Data Network
			NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// The mobile info may be null, for example on a device without a radio, so it is
			// checked before reading its state. Mobile is tested first, so when both mobile and
			// Wi-Fi are connected the result is 1.
			NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
			// wifi
			NetworkInfo.State wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			// 返回已连接的网络类型
			if (mobile == NetworkInfo.State.CONNECTED)
			{
				return 1;
			}
			else if (wifi == NetworkInfo.State.CONNECTED)
			{
				return 2;
			}
		}
		return -1;
	}

	public static boolean isNetworkConnected(Context context)
	{
		if (context != null)
		{
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null)
			{
				// isAvailable tells whether a connection is possible on the active network, not
				// that data is flowing.
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/** The whole number that TEXT holds, or 0 where it holds none ("1.5", "abc"). */
	public static int parseIntOrZero(String text)
	{
		try {
			// Null also gives 0, since parseInt throws NumberFormatException for it too.
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int transform(String versionName)
	{
		// Strips every dot and parses the rest: "2.3.1" becomes 231. Different dot layouts can
		// give the same number ("2.31" is also 231), and any non-digit left over throws
		// NumberFormatException.
		return Integer.valueOf(versionName.replace(".", ""));
	}

	public static boolean isUserName(String userName)
	{
		// First char a letter or digit, then 1–19 letters, digits or underscores, so 2 to 20 chars
		// in all.
		return !TextUtils.isEmpty(userName) && userName.length() >= 2 && Pattern.compile("^[a-zA-Z0-9][a-zA-Z0-9_]{1,19}$").matcher(userName).matches();
	}
	
	public static boolean isRealName(String input)
	{
		// Starts with a CJK ideograph or ASCII letter, followed by up to 29 ideographs, letters,
		// digits, dots or whitespace, so 30 chars at most.
		return Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z][\\u4e00-\\u9fa5\\.\\sa-zA-Z0-9]{0,29}$").matcher(input).matches();
	}

	public static boolean isIdCard(String id)
	{
		// 15 or 18 digits, or 17 digits followed by X in either case; no checksum or date check.
		return Pattern.compile("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)").matcher(id).matches();
	}

	public static boolean isPassword(String input)
	{
		// 6–20 chars with no CJK ideograph; every other char is allowed.
		if (input.length() >= 6 && input.length() <= 20)
		{
			return !isContainChinese(input);
		}
		return false;
	}

	/**
	 * 用于校验用户是否输入正确的密码
	 * @param input
	 * @return
	 */
	public static boolean isCheckPassword(String input)
	{
		// Looser than isPassword: 2–32 chars, again with no CJK ideograph.
		if (input.length() >= 2 && input.length() <= 32)
		{
			return !isContainChinese(input);
		}
		return false;
	}
	
	public static boolean isSchoolNumber(String input)
	{
		// 1–32 chars without CJK ideographs; null input throws.
		if (input.length() >= 1 && input.length() <= 32)
		{
			return !isContainChinese(input);
		}
		return false;
	}

	public static boolean isContainChinese(String input)
	{
		// find() looks for a single char anywhere in the range U+4E00–U+9FA5, so one ideograph in
		// any position is enough.
		Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
		Matcher m = p.matcher(input);
		if (m.find())
		{
			return true;
		}
		return false;
	}

	public static boolean isVcode(String input)
	{
		if (TextUtils.isEmpty(input))
		{
			return false;
		}
		// Only the length is checked (4 to 6), not whether the chars are digits.
		return input.length() >= 4 && input.length() <= 6;
	}

	public static boolean isBankCard(String input)
	{
		if (TextUtils.isEmpty(input))
		{
			return false;
		}
		// Only the length is checked, 4 to 22 chars.
		return input.length() >= 4 && input.length() <= 22;
	}

	public static boolean isMoney(String str)
	{
		// A positive amount with at most two decimals: "12", "12.5", "0.5", "0.05" and "0.50"
		// match; "0", "0.00" and "012" do not.
		return Pattern.compile("^([1-9]+[0-9]*(\\.[0-9]{1,2})?|0\\.[1-9][0-9]?|0\\.0[1-9])$").matcher(str).matches();
	}

	public static int pxTodp(Context context, int pxValue) {
		// densityDpi divided by 160 is the density factor, so this equals px2dip with an explicit
		// context: 300 px at 480 dpi gives 100 + 0.5, cast to 100.
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		return (int)(pxValue * 160f / scale + 0.5f);
	}

	/**
	 * dp转为px
	 * @param context
	 * @param dpValue
	 * @return int
	 */
	public static int dpToPx(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		// 30 dp at 320 dpi: 30 × 2 + 0.5 = 60.5, cast to 60.
		return (int) (dpValue * (scale / 160) + 0.5f);
	}

	public static String getMacCode(Context context)
	{
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Upper-cases the MAC reported for the current Wi-Fi connection, or gives "" when none is
		// reported.
		String mac = info.getMacAddress();
		return !TextUtils.isEmpty(mac) ? mac.toUpperCase() : "";
	}

	public static String isTablet(Context context)
	{
		boolean isTablet = ((context.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		// Same test as isTabletDevice, encoded as "2" for tablet and "1" for phone.
		return isTablet ? "2" : "1";
	}
	
	/**
	 * 判断一个版本号中的点是否不等于两个
	 * @param version
	 * @return
	 */
	public static boolean checkPoint(String version)
	{
		char character = '.';
		int counts = 0;
		for (int i = 0; i < version.length(); i++)
		{
			if (character == version.charAt(i))
			{
				counts++;
			}
		}
		return counts != 2 ? true : false;
	}
	
	public  static String hidePhone(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		// Keeps the first three chars and everything from index 7 on, masking the four in between:
		// "12345678901" gives "123****8901". Input shorter than 7 chars throws.
		builder.append(phoneNumber.substring(0, 3))
				.append("****")
				.append(phoneNumber.substring(7));
		return builder.toString();
	}
	
	public  static String hideEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return "";
		}
		if (!email.contains("@")) {
			return email;
		}
		StringBuilder builder = new StringBuilder();
		String[] temp = email.split("@");
		String previous = temp[0];
		String back = temp[1];
		if (previous.length() <= 4) {
			builder.append(previous.substring(0, 1)).append("***");
		} else {
			builder.append(previous.substring(0, 2)).append("***");
		}
		builder.append("@").append("***");
		builder.append(back.substring(back.indexOf(".") + 1));
		return builder.toString();
	}
	
	public static String hideRealName(String realName)
	{
		StringBuilder builder = new StringBuilder();
		// Keeps the first char and always adds two stars, whatever the length; null or empty input
		// throws.
		builder.append(realName.substring(0, 1)).append("**");
		return builder.toString();
	}
	
	public static String hideOtherRealName(String realName){
        if(TextUtils.isEmpty(realName)){
            return realName;
        }
        StringBuilder builder = new StringBuilder();
        // Every char but the last becomes a star, so a three-char name gives "**" plus its last
        // char and length is kept.
        String hidden = realName.substring(0, realName.length() - 1);
        String lastChar = realName.substring(realName.length() - 1, realName.length());
        for(int i = 0;i < hidden.length();i++){
            builder.append("*");
        }
        builder.append(lastChar);
        return builder.toString();
    }
	
	public static String hideUserName(String userName) {
		StringBuilder builder = new StringBuilder();
		int length = userName.length();
		// Under 5 chars: keeps the first and stars the rest, keeping the length. From 5 chars on:
		// keeps all but the last four, which become "****", so "abcdefg" gives "abc****".
		if (length < 5) {
			builder.append(userName.substring(0, 1));
			for (int i = 0; i < length - 1; i++) {
				builder.append("*");
			}
		} else {
			builder.append(userName.substring(0, userName.length() - 4))
					.append("****");
		}
		return builder.toString();
	}
	
	public static String hideID(String id){
        if(TextUtils.isEmpty(id)){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Keeps the first six chars and adds a fixed 12 stars, so the output is always 18 chars;
        // input shorter than 6 chars throws.
        builder.append(id.substring(0, 6))
                .append("************");
        return builder.toString();
    }

    public static String hideBankNumber(String bankNum){
        if(TextUtils.isEmpty(bankNum)){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Puts three masked groups in front and appends the argument unchanged.
        builder.append("**** ").append("**** ").append("**** ").append(bankNum);
        return builder.toString();
    }

	 public static String getSystemTime(){
	        // hh is the 12-hour clock with no AM/PM marker, so 14:05 and 02:05 both print "02:05".
	        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
	        return sdf.format(new Date());
	    }
	    
	    public static String getSystemMothAndDayAndWeek(){
	        Calendar c = Calendar.getInstance();
	        // Fields are read in the GMT+8 zone whatever the device zone is.
	        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
	        String mMoth = String.valueOf(c.get(Calendar.MONTH) + 1);
	        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
	        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
	        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each number is swapped for
	        // its Chinese weekday name, giving e.g. "3月5日 星期一".
	        if("1".equals(mWay)){
	            mWay ="天";
	        }else if("2".equals(mWay)){
	            mWay ="一";
	        }else if("3".equals(mWay)){
	            mWay ="二";
	        }else if("4".equals(mWay)){
	            mWay ="三";
	        }else if("5".equals(mWay)){
	            mWay ="四";
	        }else if("6".equals(mWay)){
	            mWay ="五";
	        }else if("7".equals(mWay)){
	            mWay ="六";
	        }
	        return mMoth + "月" + mDay + "日" + " 星期" + mWay;
	    }
	    
	    /**
	     * Returns "label#time". Today, yesterday and the day before give the matching string
	     * resource with HH:mm. Older dates in the current year give the weekday name with MM-dd,
	     * dates in other years the year with MM-dd. Days are matched as yyyy-MM-dd strings in the
	     * device zone, stepping back whole 24-hour periods.
	     */
	    public static String compareData(long time1){
			StringBuilder mStrBui = new StringBuilder();
			long time2 = new Date().getTime();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String time2Str = format.format(time2);
	    	String time22Str = format.format(time2 - 24 * 60 * 60 * 1000);
	    	String time222Str = format.format(time2  - 24 * 60 * 60 * 1000 - 24 * 60 * 60 * 1000);
			String time1Str = format.format(time1);
			String time11Str = "";
	    	String mContent = "";
	    	if(time1Str.equals(time2Str)){//今天 
	            time11Str = Utils.getTimes(time1);
	            mContent = UIUtils.getString(R.string.today);
	    	}else if(time1Str.equals(time22Str)){//昨天
	            time11Str = Utils.getTimes(time1);
	            mContent = UIUtils.getString(R.string.yestoday);
	    	}else if(time1Str.equals(time222Str)){//前天
	    	        time11Str = Utils.getTimes(time1);
	                mContent = UIUtils.getString(R.string.before_yesttoday);
	    	}else{//其它日期
	    		//判断跨年没
	    		if(Utils.compareYear(time1)){ //判断是否是同一年
	    			mContent = Utils.getWeek(time1);
	                time11Str = Utils.getDate(time1);//MM-dd
	    		}else{
	    			mContent = Utils.getYears(time1);
	                time11Str = Utils.getDate(time1);
	            }
	        }
	    	mStrBui.append(mContent).append("#").append(time11Str);
			return mStrBui.toString();
		}
	    
	    
	    /**
	     * Compares calendar dates as yyyy-MM-dd strings in the device zone, so any moment between
	     * midnight and midnight counts as today.
	     */
	    public static boolean isToday(long time1){
	        long time2 = new Date().getTime();
	        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	        String time2Str = format.format(time2);
	        String time1Str = format.format(time1);
	        if(time1Str.equals(time2Str)){//今天 
	            return true;
	        }
	        return false;
	    }
	    
	    /**
	     * 判断是否与当前时间是同一年
	     * 
	     * @param time1
	     * @return
	     */
	    @SuppressLint("SimpleDateFormat")
	    public static boolean compareYear(long time1) {
	        // Compares four-digit year strings in the device zone.
	        long time2 = new Date().getTime();
	    	SimpleDateFormat mFormat = new SimpleDateFormat("yyyy");
	        String time2Str = mFormat.format(time2);
	        String time1Str = mFormat.format(time1);
	        return time2Str.equals(time1Str);
	    }
	    
	    public static String getYearAndDate(long time1){
	    	SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
	    	 return mFormat.format(time1);
	    }
	    public static String getYearAndDate1(long time1){
	    	SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    	return mFormat.format(time1);
	    }
	    
	    public static String getYearAndDateAndTime(long time1){
	    	SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    	return mFormat.format(time1);
	    }
	    
	    /**
	     * 时间格式转化
	     * @param time
	     * @return
	     */
	    public static String setStyleTime(String time){
	    	// Treats the text as epoch milliseconds; empty or the literal "null" gives "", and
	    	// other non-numeric text throws NumberFormatException.
	    	if(TextUtils.isEmpty(time) || "null".equals(time)){
				return "";
			}
	    	Long times = Long.valueOf(time);
	    	SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    	return mFormat.format(times);
	    	
	    }
	    
	    
	    
	    @SuppressLint("SimpleDateFormat")
	    public static String getYears(long time1) {
	    	SimpleDateFormat mFormat = new SimpleDateFormat("yyyy");
	        return mFormat.format(time1);
	    }
	    
		/**
	     * 获取时间（月日）
	     * 
	     * @param time1
	     * @return
	     */
	    
	    public static String getDate(long time1) {
	    	SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd");
	        return mFormat.format(time1);
	    }
	    /**
	     * 获取星期
	     * 
	     */
	    
	    public static String getWeek(long time1) {
	    	// EEEE gives the full weekday name in the default locale.
	    	SimpleDateFormat mFormat = new SimpleDateFormat("EEEE");
	        return mFormat.format(time1);
	    }
	    /**
	     * 获取时间（小时分钟）
	     * 
	     */
	    
	    public static String getTimes(long time1) {
	    	// 24-hour clock, unlike getSystemTime.
	    	SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");
	        return mFormat.format(time1);
	    }
	    
	    public static String getTimesByData(Date date) {
	    	SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");
	        return mFormat.format(date);
	    }
	    
	    public static String getLaterTimes(String time1) {
	    	if(TextUtils.isEmpty(time1) || "null".equals(time1)){
				return "";
			}
	    	// Same epoch-millisecond parsing and "null" handling as setStyleTime, formatted as
	    	// HH:mm:ss.
	    	Long times = Long.valueOf(time1);
	    	SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm:ss");
	    		return mFormat.format(times);
	    }
	    
	    public static String getMoney(String money){
	    	// Exactly two decimals between the left and right currency strings: "3.456" gives left
	    	// + "3.46" + right. Non-numeric text throws NumberFormatException.
	    	DecimalFormat df = new DecimalFormat("######0.00");
	    	StringBuilder build = new StringBuilder();
	    	build.append(UIUtils.getString(R.string.money_left))
	    	.append(df.format(Double.parseDouble(money)))
	    	.append(UIUtils.getString(R.string.money_right));
	        return build.toString();
	    }
	    
	    public static String setStyleMoney(String money){
	    	if(TextUtils.isEmpty(money)){
	    		money = "0.00";
	    	}
	    	DecimalFormat df = new DecimalFormat("######0.00");
	    	// Two decimals first, then commas every three digits of the integer part counted from
	    	// the right, then the right currency string: "1234567.5" gives "1,234,567.50". Empty
	    	// input is treated as "0.00".
	    	String mStr = df.format(Double.parseDouble(money));
	    	String mUpStr = mStr;
	    	String mDownStr = "";
	    	StringBuilder builder = null;
	    	boolean mContent = mStr.contains(".");
	    	if(mContent){
	    		 mDownStr = mStr.substring(mStr.lastIndexOf("."));
	    		 mUpStr = mStr.substring(0,mStr.lastIndexOf("."));
	    	}
	    	builder = new StringBuilder(mUpStr);
	    	// Reversing lets the loop cut three-char groups from the start. For "123456": "654321"
	    	// becomes "654,321," and the next pass adds "" and stops; the trailing comma is
	    	// trimmed and the reverse gives "123,456".
	    	String mD = builder.reverse().toString();
	    	String moneySz = "";
	    	for (int i = 0; i < mD.length(); i++) {
				if(((i + 1) * 3)  > mD.length()){
					moneySz += mD.substring(i * 3, mD.length());
					break;
				}
				moneySz += mD.substring(i * 3, (i + 1) * 3) + ",";
			}
	    	if(moneySz.endsWith(",")){
	    		moneySz = moneySz.substring(0, moneySz.length() - 1);
	    	}
	    	builder = new StringBuilder(moneySz);
	    	String moneyLast = builder.reverse().toString();
    		StringBuilder buildMoney = new StringBuilder();
    		buildMoney.append(moneyLast)
	    		.append(mDownStr)
	    		.append(UIUtils.getString(R.string.money_right));
	    	return buildMoney.toString();
	    }
	    
	    public static String setStyleHideMoney(String money){
	    	if(TextUtils.isEmpty(money)){
	    		money = "0.00";
	    	}
	    	DecimalFormat df = new DecimalFormat("######0.00");
	    	String mStr = df.format(Double.parseDouble(money));
	    	String mUpStr = mStr;
	    	String mDownStr = "";
	    	StringBuilder builder = null;
	    	boolean mContent = mStr.contains(".");
	    	if(mContent){
	    		 mDownStr = mStr.substring(mStr.lastIndexOf("."));
	    		 mUpStr = mStr.substring(0,mStr.lastIndexOf("."));
	    	}
	    	builder = new StringBuilder(mUpStr);
	    	String mD = builder.reverse().toString();
	    	String moneySz = "";
	    	for (int i = 0; i < mD.length(); i++) {
				if(((i + 1) * 3)  > mD.length()){
					moneySz += mD.substring(i * 3, mD.length());
					break;
				}
				moneySz += mD.substring(i * 3, (i + 1) * 3) + ",";
			}
	    	if(moneySz.endsWith(",")){
	    		moneySz = moneySz.substring(0, moneySz.length() - 1);
	    	}
	    	builder = new StringBuilder(moneySz);
	    	String moneyLast = builder.reverse().append(mDownStr).toString();
    		StringBuilder buildMoney = new StringBuilder();
    		StringBuilder buildHide = new StringBuilder();
    		buildHide.append("****");
    		// The output is "****" followed by the right currency string, whatever the amount.
    		buildMoney.append(buildHide.toString())
	    		.append(UIUtils.getString(R.string.money_right));
	    	return buildMoney.toString();
	    }
	    /**
	     * Base64编码
	     * @param data
	     * @return String
	     */
	    public static String encode(String data){
	    	// Uses the platform default charset, and Base64.DEFAULT breaks lines every 76 chars
	    	// and ends the output with a newline.
	    	return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
	    }
	    /**
	     * Base64解码
	     * @param data
	     * @return String
	     */
	    public static String decode(String data){
	    	// Bytes are turned back into text with the default charset, matching encode; malformed
	    	// Base64 throws IllegalArgumentException.
	    	byte[] result = Base64.decode(data, Base64.DEFAULT);
	    	return new String(result);
	    }
	    
	    public static final String getProcessName(Context context) {
	 		int pid = android.os.Process.myPid();  
	 		String processName = null;  
	 		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	 		// Rescans the running processes until this pid shows up with a non-empty name,
	 		// sleeping 100 ms between scans. There is no timeout, so the call blocks until a match
	 		// appears; an interrupt is printed and the loop continues.
	 		while (true) {  
	 		    for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {  
	 		        if (process.pid == pid) {  
	 		        	processName = process.processName;
	 		            if ( !(TextUtils.isEmpty(processName))) return processName;  
	 		        }  
	 		    }  
	 		    try {  
	 		        Thread.sleep(100L); // take a rest and again  
	 		    }   
	 		    catch (InterruptedException e) {  
	 		        e.printStackTrace();  
	 		    } 
	 		}  
	 	} 
	    
	    public static boolean inMainProcess(Context context) {
	    	String mainProcName = context.getPackageName();
			String processName = getProcessName(context);
			// The default process carries the package name, so a secondary process, named with a
			// colon suffix after the package, compares unequal.
			return mainProcName.equals(processName);
		}

	/**
	 * 判断摄像头能否启动
	 * @return
	 */
	public static boolean isCameraCanUse() {
		boolean canUse = false;
		Camera mCamera = null;
		try {
			// A successful open counts as usable. The camera is released at once so later code can
			// open it, and any exception leaves false.
			mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			mCamera.setDisplayOrientation(90);
			canUse = true;
		} catch (Exception e) {
		}
		if (canUse) {
			mCamera.release();
			mCamera = null;
		}
		return canUse;
	}

	public static void requestPermission(Activity activity) {
		String[] permissionArray = {Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE};

		boolean permissionCamera = (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
		boolean permissionSDWrite = (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
		boolean permissionSDRead = (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

		// Asks for all three permissions whenever any one is missing; the answer arrives in the
		// activity's permission callback with request code 10000.
		if(!permissionCamera || !permissionSDWrite || !permissionSDRead) {
			ActivityCompat.requestPermissions(activity, permissionArray, 10000);
		}
	}

	public static String getDiscount(double discount){
		// Divides by ten and prints the double: 85 gives "8.5", 80 gives "8.0".
		return String.valueOf(discount / 10.00);
	}

	public static int checkPhone(ArrayList<PhonePromotions> promotions) {
		// Index of the first promotion marked chosed, or -1 when none is.
		for (int i = 0; i < promotions.size(); i++) {
			if (promotions.get(i).chosed) {
				return i;
			}
		}
		return -1;
	}
	public static void deleteFile(String path){
		File file = new File(path);
		if(file.exists()){ 
			deleteSDCardFolder(file);
        }
	}
	
	public static void  deleteSDCardFolder(File  file) {
		// Renames the target to its path plus the current millis before deleting, so the original
		// path is free at once. Children go first and the directory last, since a non-empty
		// directory cannot be deleted.
		File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
		file.renameTo(to);
		 if  (to.isDirectory())  {
			 String[] children = to.list();
		      for  (int i = 0; i < children.length; i++)  {
		    	  File temp = new File(to, children[i]);
				  if(temp.isDirectory())  {
					  deleteSDCardFolder(temp);
				  }  else  {
					  temp.delete();
				  }
		    }
		  to.delete();
	    }  else  {
	    	to.delete();
	    }
		// PathStorage.PATH is created again if missing, so that folder exists after every delete.
		File file2 = new File(PathStorage.PATH);
		if(!file2.exists()){
			file2.mkdirs();
		}
	}
	public static boolean string2File(String res, String filePath) {
		boolean flag = true;
		BufferedReader bufferedReader = null;
		BufferedWriter bufferedWriter = null;
		try {
			File distFile = new File(filePath);
			// Parent folders are created first, and FileWriter replaces any existing file using
			// the default charset. The result is false only when an IOException occurs.
			if (!distFile.getParentFile().exists()) distFile.getParentFile().mkdirs();
			bufferedReader = new BufferedReader(new StringReader(res));
			bufferedWriter = new BufferedWriter(new FileWriter(distFile));
			char buf[] = new char[1024]; // 字符缓冲区
			int len;
			while ((len = bufferedReader.read(buf)) != -1) {
				bufferedWriter.write(buf, 0, len);
			}
			bufferedWriter.flush();
			bufferedReader.close();
			bufferedWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
			return flag;
		} finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
	
	public static String file2String(File file, String encoding) {
		 
        InputStreamReader reader = null;
        StringWriter writer = new StringWriter();
 
        try {
	            // A null or blank encoding uses the platform default; an unknown charset name or a
	            // read error returns null.
	            if (encoding == null || "".equals(encoding.trim())) {
                reader = new InputStreamReader(new FileInputStream(file));
            } else {
                reader = new InputStreamReader(new FileInputStream(file), encoding);
            }
 
            // 将输入流写入输出流
            char[] buffer = new char[1024];
            int n = 0;
            while (-1 != (n = reader.read(buffer))) {
                writer.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
 
        // 返回转换结果
        return writer.toString();
    }

	/**
	 * 解决ListView含有adapter标签在Scrollview嵌套显示不全的问题
	 */
	public static void dealScrollviewAndListviewAdapter(ListView yourListView) {
		// Measures each item with unspecified specs and sets the list height to their sum plus one
		// divider between each pair, so every row shows inside a ScrollView without inner
		// scrolling. Three rows of 100 px with a 2 px divider give 304. Call it after the adapter
		// is set and again when the data changes.
		android.widget.ListAdapter listAdapter = yourListView.getAdapter();
		if (listAdapter == null) { return; }
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, yourListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		android.view.ViewGroup.LayoutParams params = yourListView.getLayoutParams();
		params.height = totalHeight + (yourListView.getDividerHeight() * (listAdapter.getCount() - 1));
		yourListView.setLayoutParams(params);
	}
	
	//根据固定dp值获取像素值
	public static float dp2px(Resources resources, float dp) {
		final float scale = resources.getDisplayMetrics().density;
		// Returns an unrounded float with 0.5 added, so a caller that casts to int gets
		// nearest-pixel rounding.
		return dp * scale + 0.5f;
	}

	//根据sp值获取像素值
	public static int sp2px(Resources resources, float sp) {
		final float scale = resources.getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font size setting, so the result follows that setting;
		// Math.round rounds to nearest.
		return Math.round(sp * scale);
	}
	
	public static String getWeek(String week) {
		String weekResult = "";
		// 1 maps to week_one through 7 to week_seven; other numbers give "" and non-numeric text
		// throws NumberFormatException.
		int weekNumber = Integer.valueOf(week);
		switch (weekNumber) {
		case  1:
			weekResult = UIUtils.getString(R.string.week_one);
			break;
		case  2:
			weekResult = UIUtils.getString(R.string.week_two);
			break;
		case  3:
			weekResult = UIUtils.getString(R.string.week_three);
			break;
		case  4:
			weekResult = UIUtils.getString(R.string.week_four);
			break;
		case 5:
			weekResult = UIUtils.getString(R.string.week_five);
			break;
		case 6:
			weekResult = UIUtils.getString(R.string.week_six);
			break;
		case 7:
			weekResult = UIUtils.getString(R.string.week_seven);
			break;

		default:
			break;
		}
		return weekResult;
	}
	
	public static void hideSoft(View ed){
		 InputMethodManager imm=(InputMethodManager) UIUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		 imm.showSoftInput(ed,InputMethodManager.SHOW_FORCED); 
		 imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);  
	}
	/**
	 * 取得文件大小
	 * @param f
	 * @return long
	 */
	public static long getFileSize(File f){
		// The size comes from FileInputStream.available(). A missing file is created empty and
		// reported as 0, and any exception also leaves 0.
		long size = 0;
	    try{
	        if (f.exists()){
	            FileInputStream fis = new FileInputStream(f);
	            size = fis.available();
	            fis.close();
	        }else{
	            f.createNewFile();
	            LogUtil.d("main", "文件不存在!");
	        }
	    }catch(Exception e){
	    	LogUtil.d("main", "Exception!");
	    }
	    return size;
	}
	
	/**
	 * toggleSoftInput flips the keyboard state, so calling it while the keyboard is showing hides
	 * it.
	 */
	public static void showSoftInput(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // 开关键盘。
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
	
	public static void hideSoftInput(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // 隐藏键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
	
	/**
	 * Reports InputMethodManager.isActive(), which tells whether the input method is active rather
	 * than exactly whether the keyboard is on screen.
	 */
	public static boolean isShowSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// 获取键盘的状态
		return imm.isActive();
	}
	
	/**
	 * 解决ListView含有adapter标签在Scrollview嵌套显示不全的问题
	 */
	public static void setListViewHeightBasedOnChildren(ListView yourListView) {
		android.widget.ListAdapter listAdapter = yourListView.getAdapter();
		if (listAdapter == null) { return; }
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, yourListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		android.view.ViewGroup.LayoutParams params = yourListView.getLayoutParams();
		params.height = totalHeight + (yourListView.getDividerHeight() * (listAdapter.getCount() - 1));
		yourListView.setLayoutParams(params);
	}
	
	/**
	 * 检测字符串
	 * @param input 输入的字符串
	 * @return
	 */
	public boolean checkInput(String input){
		// The whole string must fall inside the listed Unicode ranges plus CR and LF, and an empty
		// string matches. This is an instance method, so it needs a Utils object.
		String temp = "^[\\u0020-\\u007E\\u00A0-\\u00BE\\u2E80-\\uA4CF\\uF900-\\uFAFF\\uFE30-\\uFE4F\\uFF00-\\uFFEF\\u0080-\\u009F\\u2000-\\u201f\\r\\n]*$";
		Pattern p = Pattern.compile(temp);
		Matcher m = p.matcher(input);
		return m.matches();
	}
	/**
	 * 获取Md5加密
	 * @param info String
	 * @return String
	 */
	public static final String md5Encode(String info) {
		// Hashes the default-charset bytes and writes each byte as its high then low nibble in
		// lowercase hex, giving 32 chars. Any exception returns null.
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };   
      	try {   
            byte[] strTemp = info.getBytes();   
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");   
            mdTemp.update(strTemp);   
            byte[] md = mdTemp.digest();   
            int j = md.length;   
            char str[] = new char[j * 2];   
            int k = 0;   
            for (int i = 0; i < j; i++) {   
                byte byte0 = md[i];   
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];   
                str[k++] = hexDigits[byte0 & 0xf];   
            }   
            return new String(str);   
        } catch (Exception e) {   
            return null;   
        }   
	}
	
	public static String replaceImageUrl (String url) {
		if (TextUtils.isEmpty(url)) return url;
		// Protocol-relative URLs such as "//host/a.png" get "http:" in front; anything already
		// starting with "http", including https, is kept as is.
		if (url.startsWith("http"))
			return url;
		else
			return "http:"+url;
	}

	public static String replaceDownUrl (String url) {
		if (TextUtils.isEmpty(url)) return url;
		// Same rule as replaceImageUrl, for download links.
		if (url.startsWith("http"))
			return url;
		else
			return "http:"+url;
	}
	
	/**
	 * 清除缓存
	 */
	public static void clearLocalShare(){
		//个人中心信息
		SsoUserInfoContext.setSsoUserBeanNull();
		//个人教务信息
		EduInfoContext.setEduNull();
		//组织信息
		OrganizeInfoContext.setOrganizesBeanNull();
		//个人学校日程安排信息
		ScheduleInfoContext.setStudentInfoNull();
		//一卡通详细信息
		YikatongInfoContext.setYikatongDetailBeanNull();
		//一卡通缴费详细信息
		YikatongPayContext.setYikatongPayBeanNull();
		//老师课表信息
		TeacherClassInfoContext.setTeacherClassBeanNull();
		//用户账号信息
		UserAccountContext.setUserBeanNull();
		//用户配置信息
		UserConfigContext.setUserBeanNull();
		//用户id信息
		UserIdInfoContext.setUserBeanNull();
		//用户个人信息
		UserInfoContext.setUserBeanNull();
	}
	
	public static List<Long> getTimeList(){
		// 30 timestamps 24 hours apart, starting at the current time rather than at midnight.
		long day = 24L * 60 * 60 * 1000;
		long time = System.currentTimeMillis();
		List<Long> list = new ArrayList<Long>();
		long start = time;
		for (int i = 0; i < 30; i++) {
			start =  day * i + time;
			list.add(start);
		}
		return list;
	}
	
	public static List<String> getTimeListStr(){
		long day = 24L * 60 * 60 * 1000;
		long time = System.currentTimeMillis();
		long start = 0;
		StringBuilder build = null;
		List<String> list = new ArrayList<String>();
		// Matches getTimeList entry for entry: index 0 reads "weekday (today)", later entries
		// "MM-dd (weekday)".
		for (int i = 0; i < 30; i++) {
			start =  day * i + time;
			build = new StringBuilder();
			if(Utils.isToday(start)){
				build.append(Utils.getWeek(start)).append(" (").append(UIUtils.getString(R.string.today)).append(")");
			}else{
				build.append(Utils.getDate(start)).append(" (").append(Utils.getWeek(start)).append(")");
			}
			list.add(build.toString());
		}
		return list;
	}
	
	public static List<List<String>> getFloorList(ArrayList<FloorBean> floorList, List<String> floorStrNumberList){
		List<List<String>> floorDoubleList = new ArrayList<List<String>>();
		List<String> floorStrList = new ArrayList<String>();
		// The all-floors label comes first, then the building names in order. One row is added per
		// element of floorStrNumberList, and every row is the same list instance, so a change to
		// one row shows in all.
		floorStrList.add(UIUtils.getString(R.string.empty_class_floor_and_all));
		if(floorList != null && floorList.size() > 0){
			for (FloorBean floorBean : floorList) {
				floorStrList.add(floorBean.building_name);
			}
		}
		for (String str : floorStrNumberList) {
			floorDoubleList.add(floorStrList);
		}
		return floorDoubleList;
	}
	
	public static boolean isClassRoomNumber(String str){
		String temp = "^[0-9a-zA-Z]{1,10}$";
		Pattern pattern = Pattern.compile(temp);
		Matcher matcher = pattern.matcher(str);
		return  matcher.matches();
	}
	
	/**
	 * 射线法判断点是否在多边形内：统计沿纬度方向的射线与各边的交点个数，奇数在内
	 */
	public static boolean PtInPolygon(LatLng p, List<LatLng> pts) { 
	    // The modulo wraps the last vertex to the first, closing the polygon. Edges at a single
	    // longitude are skipped, which also keeps the division below from being by zero.
	    int N = pts.size(); 
	    int intersectCount = 0;//cross points count
	    for (int i = 0; i < N; i++) {
	        LatLng p1 = pts.get(i);
	        LatLng p2 = pts.get((i + 1) % N);
	        if (p1.longitude == p2.longitude) {
	            continue;
	        }
	        if (p.longitude < Math.min(p1.longitude, p2.longitude)) {
	            continue;
	        }
	        // The half-open range counts a vertex lying on the ray's longitude once rather than
	        // twice.
	        if (p.longitude >= Math.max(p1.longitude, p2.longitude)) {
	            continue;
	        }
	        // Latitude where the edge crosses the point's longitude; only crossings above the
	        // point are counted. Square with corners at lat 0/10 and lng 0/10, point (5, 5): the
	        // edge at latitude 10 crosses above, the one at 0 below, so the count is 1 and the
	        // point is inside.
	        double crossLatitude = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude)
	            + p1.latitude;//cross point of latitude
	        if (crossLatitude > p.latitude) {
	            ++intersectCount;
	        }
	    }
	     
	    if (intersectCount % 2 == 1) {//奇数在多边形内          
	        return true; 
	    } else { //偶数在多边形外          
	        return false; 
	    }  
	}
	
	/**
	 * json转成点集合
	 * @param areaStr
	 * @return List<List<LatLng>>
	 */
	public static List<List<LatLng>> getLatLngList(String areaStr){
		List<List<LatLng>> latLngListList = new ArrayList<List<LatLng>>();
		try {
			// Each data string has its first and last chars dropped, the rest is split on commas,
			// and the second value becomes latitude: "[116.3,39.9]" gives LatLng(39.9, 116.3).
			// Areas with no points are left out; a parse error ends the loop and returns the areas
			// completed so far.
			List<AreaBean> areaBeanList = JSON.parseArray(areaStr,AreaBean.class);
			for (AreaBean areaBean : areaBeanList) {
				List<LatLng> latLngList = new ArrayList<LatLng>();
				
				if(areaBean.data != null){
					LatLng latLng = null;
					for (String temp : areaBean.data) {
						String tempSub = temp.substring(1, temp.length() - 1);
						String[] tempStrSub = tempSub.split(",");
						latLng = new LatLng(Double.valueOf(tempStrSub[1]), Double.valueOf(tempStrSub[0]));
						latLngList.add(latLng);
					}
				}
				if(latLngList.size() > 0){
					latLngListList.add(latLngList);
				}
			}
		} catch (Exception e) {
		}
		return latLngListList;
	}
	
	/**
	 * 查看当前是否在范围内部
	 * @return boolean
	 */
	public static boolean isInScope(LatLng point, String areaStr){
		List<List<LatLng>> latLngListList = Utils.getLatLngList(areaStr);
		// No parsable area means out of scope; otherwise the point counts as inside if any one
		// polygon contains it.
		if(latLngListList.size() <= 0){
			return false;
		}
		for (List<LatLng> latLngList : latLngListList) {
			if(Utils.PtInPolygon(point, latLngList)){
				return true;
			}
		}
		return false;
	}
	
	public static ArrayList<String> getDailyData(int status, List<ClendarDailyBean> dailyList){
		ArrayList<String> dailyResult = new ArrayList<String>();
		try {
			for (ClendarDailyBean clendarDailyBean : dailyList) {
				// Collects the day of month of each entry whose status matches; entries with an
				// empty date are skipped, and a null list or parse error returns what was
				// collected so far.
				if(clendarDailyBean.status == status){
					String dateText = clendarDailyBean.date;
					if(TextUtils.isEmpty(dateText)){
						continue;
					}
					String dayText = dateText.substring(dateText.lastIndexOf("-") + 1, dateText.length());
					// For a day with a leading zero the last '0' in the date is that zero, so
					// cutting after it drops it: a date ending in "-07" gives "7", one ending in
					// "-17" gives "17".
					if(dayText.startsWith("0")){
						
						dailyResult.add(dateText.substring(dateText.lastIndexOf("0") + 1, dateText.length()));
					}else{
						dailyResult.add(dayText);
					}
				}
			}
		} catch (Exception e) {
		}
		return dailyResult;
	}
	
	public static ArrayList<String> getDailyAll(List<ClendarDailyBean> dailyList){
		ArrayList<String> dailyResult = new ArrayList<String>();
		try {
			for (ClendarDailyBean clendarDailyBean : dailyList) {
				String dateText = clendarDailyBean.date;
				if(TextUtils.isEmpty(dateText)){
					continue;
				}
				// Same day extraction as getDailyData, for every entry regardless of status.
				String dayText = dateText.substring(dateText.lastIndexOf("-") + 1, dateText.length());
				if(dayText.startsWith("0")){
					dailyResult.add(dateText.substring(dateText.lastIndexOf("0") + 1, dateText.length()));
				}else{
					dailyResult.add(dayText);
				}
			}
		} catch (Exception e) {
		}
		return dailyResult;
	}
	
	public static ArrayList<String> getDailyNormal(List<ClendarDailyBean> dailyList){
		ArrayList<String> dailyResult = new ArrayList<String>();
		ArrayList<String> dailyDataAll = Utils.getDailyAll(dailyList);
		ArrayList<String> dailyNumber = new ArrayList<String>();
		// Days 1 to 31 with no entry at all in dailyList, in ascending order; month length is not
		// considered, so 31 is listed for a 30-day month too.
		for (int i = 1; i <= 31; i++) {
			dailyNumber.add(String.valueOf(i));
		}
		for (String temp : dailyNumber) {
			if(!(dailyDataAll.contains(temp)) && !(dailyResult.contains(temp))){
				dailyResult.add(temp);
			}
		}
		return dailyResult;
	}
	
	public static boolean containsEmoji(String source) {
	    if (TextUtils.isEmpty(source)) {
	        return false;
	    }

	    int len = source.length();
	    for (int i = 0; i < len; i++) {
	        char codePoint = source.charAt(i);
	        // isEmojiCharacter is true for ordinary chars, so this returns true as soon as one
	        // char falls outside its ranges, such as a surrogate half used to encode an emoji
	        // above the basic plane.
	        if (!isEmojiCharacter(codePoint)) {
	            return true;
	        }
	    }
	    return false;
	}

	private static boolean isEmojiCharacter(char codePoint) {
	    // True for tab, LF, CR, NUL and the basic-plane ranges outside the surrogate block; most
	    // control chars and every surrogate half give false.
	    return (codePoint == 0x0) ||
	            (codePoint == 0x9) ||
	            (codePoint == 0xA) ||
	            (codePoint == 0xD) ||
	            ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
	            ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
	            ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}
	
	public static long getScheduleTime(int endWeekTemp, int nowWeekTemp){
		int days = 0;
		// Turns a week count into milliseconds. When endWeekTemp is below nowWeekTemp the
		// difference is negative (end 3, now 5 gives -2 weeks); when nowWeekTemp is 0 or less it
		// is |now| + 1 weeks (-1 gives 2 weeks); otherwise 0.
		if(endWeekTemp < nowWeekTemp){
			days = endWeekTemp - nowWeekTemp;
		}else if (0 >= nowWeekTemp) {
			days = Math.abs(nowWeekTemp) + 1;
		}else{
			return 0;
		}
		return days * 7L * 24L * 60L * 60L * 1000L;
	}
	
	public static String setStyleCardNumber(String number){
		if(TextUtils.isEmpty(number)){
			return "";
		}
		// Only 13-char numbers are grouped 3-3-3-4: "1234567890123" gives "123 456 789 0123".
		// Other lengths come back unchanged.
		if(number.length() == 13){
			StringBuilder build = new StringBuilder();
			build.append(number.substring(0, 3))
				.append(" ")
				.append(number.substring(3, 6))
				.append(" ")
				.append(number.substring(6, 9))
				.append(" ")
				.append(number.substring(9, number.length()));
			number = build.toString();
		}
		return number;
		
	}

	public static void setLight(Activity context,int lightTemp){
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// Maps 0–255 onto the window's 0–1 screenBrightness, so 128 gives about 0.502. Only this
		// window changes, not the system setting.
		float light = Float.valueOf(lightTemp) * (1f / 255f);
		lp.screenBrightness = light;
		context.getWindow().setAttributes(lp);
	}
	
	public static boolean checkIsTodayBefore(long time){
		boolean before = false;
    	Date date = new Date(time);
    	long tempTime = new Date().getTime() - date.getTime();
    
    	// Each branch sets true, so the result is true exactly when time lies more than 24 hours
    	// in the past; future times and anything within the last day give false.
    	if(tempTime > (1000l * 60l * 60l * 24 * 31 * 12)){
    		before = true;
    	}else if(tempTime > (1000l * 60l * 60l * 24 * 31)){
    		before = true;
    	}else if(tempTime > (1000l * 60l * 60l * 24)){
    		long day = tempTime / (1000l * 60l * 60l * 24);
    		before = true;
    	}
    	return before;
	}

	public static Bitmap readBitMap(int resId){  
		BitmapFactory.Options opt = new BitmapFactory.Options();  
		// RGB_565 uses two bytes per pixel and has no alpha. The stream is closed in finally
		// whether or not decoding succeeds.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;   
		opt.inPurgeable = true;  
		opt.inInputShareable = true;  
		//获取资源图片  
		InputStream is = UIUtils.getContext().getResources().openRawResource(resId);  
		try {
			return BitmapFactory.decodeStream(is,null,opt);  
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 清除cookies
	 */
	public static void clearCookies() {
		// The persisted cookie string is cleared first, then the in-memory store of the shared
		// OkHttp client's cookie jar.
		SharedPreferenceUtil.getInstance().setString("cookies", "");
		// The cast requires the client's jar to be a CookieJarImpl; any other jar type throws
		// ClassCastException here.
		CookieJarImpl cookieJar = (CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
		if(cookieJar != null){
			com.djn.http.okhttp.LogUtil.d("main", "清除cookies..........");
			cookieJar.getCookieStore().removeAll();
		}
	}

}
