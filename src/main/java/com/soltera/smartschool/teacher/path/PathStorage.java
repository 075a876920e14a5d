/*
 * Builds absolute paths under the primary external storage root for the app's per-user folders and
 * cache files, and holds them in public static string fields. The field initializers run once when
 * the class loads, with username set to "default", so at first every per-user path points into the
 * "default" folder. init() reads the stored username and reassigns every field using the same
 * formulas. Callers should therefore call init() before reading any path, and again whenever the
 * stored username changes. Only strings are built here; no directory or file is created.
 */
package com.soltera.smartschool.teacher.path;

import android.os.Environment;

import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;

import java.io.File;

/**
 * A new path needs both a field initializer and a matching assignment in init(). Without the
 * second, it stays in the "default" user folder after init() runs.
 */
public class PathStorage {

	/**
	 * This is the folder-name segment shared by every per-user path below. Static initializers run
	 * in declaration order and read this field, so it must stay declared above them.
	 */
	public static String username = "default";

	/**
	 * This is the root of the user's folder and it ends in a separator. For example, with storage
	 * root /storage/emulated/0 and username alice, the value is
	 * /storage/emulated/0/smartschoolteacher/alice/.
	 */
	public static String PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator
			+ "smartschoolteacher/" + username + File.separator;

	public static String IMAGE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator
			+ "smartschoolteacher/" + username + File.separator + "images/";

	public static String CACHE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username + File.separator + "cache/";

	/**
	 * It has no username segment, so every user shares one apk folder and init() always assigns
	 * the same value.
	 */
	public static String APKPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/smartschoolteacher/apk/";

	public static String COMPRESS_IMAGE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "compressimages/";

	/**
	 * This names a single file, not a folder, so it has no trailing separator. The file sits
	 * inside the folder given by CACHE_PATH, as does the student contacts file below.
	 */
	public static String TEACHER_CONTACTS_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/teacher_cantacts.text";

	public static String STUDENT_CONTACTS_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/student_cantacts.text";

	public static String ZIXUN_MAIN_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/zixun_main.json";

	public static String SCHOOL_NEWS_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/" +"newses.json";

	public static String EMPLOYS_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/" +"employs.json";

	public static String GUIDE_NEWS_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/" +"guides.json";

	public static String TECHNOLOGY_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/" +"technologys.json";

	public static String EXAM_ARRANGE_LIST_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/" +"exam_arrange_list.json";

	public static String MY_EXAMINATION_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/" +"my_examnation.json";

	public static String GRADE_ARRANGE_LIST_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/" +"grade_arrange_list.json";

	public static String CLASS_PHOTO_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/" +"class_photo.json";

	public static String CLASS_CIRCLE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolteacher/"
			+ username
			+ File.separator
			+ "cache/" +"class_circle.json";

	/**
	 * Unlike the other per-user paths, this one is rooted at smartschoolstudent rather than
	 * smartschoolteacher, so it lies outside PATH and CACHE_PATH. The same holds for
	 * YIKATONG_BILL_LIST_PATH.
	 */
	public static String YIKATONG_LATELY_BILL_LIST_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolstudent/"
			+ username
			+ File.separator
			+ "cache/" +"yikatong_lately_list.json";

	public static String YIKATONG_BILL_LIST_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "smartschoolstudent/"
			+ username
			+ File.separator
			+ "cache/" +"yikatong_bill_list.json";

	/**
	 * Recomputes every path from the currently stored username. Calling it more than once only
	 * repeats the work, because each call overwrites all fields from scratch.
	 */
	public static void init() {
		// The username must be assigned before the path lines below, because each of them reads
		// it. If no "username" entry is stored, the fallback "default" sends the paths back to the
		// folder the field initializers used.
		username = SharedPreferenceUtil.getInstance().getString("username",
				"default");
		// Each path is rebuilt as a new string rather than edited in place. A value a caller
		// copied before this call therefore still points at the previous user's folder.
		PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/" + username + File.separator;

		IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/" + username + File.separator + "images/";

		CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "smartschoolteacher/" + username + File.separator + "cache/";

		// It is reassigned even though its value never changes, which keeps this field in step
		// with its initializer.
		APKPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/smartschoolteacher/apk/";

		COMPRESS_IMAGE_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "compressimages/";

		TEACHER_CONTACTS_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator + "cache/teacher_cantacts.text";

		STUDENT_CONTACTS_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator + "cache/student_cantacts.text";

		ZIXUN_MAIN_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "cache/" +"zixun_main.json";

		SCHOOL_NEWS_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "cache/" +"newses.json";

		EMPLOYS_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "cache/" +"employs.json";

		GUIDE_NEWS_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "cache/" +"guides.json";

		TECHNOLOGY_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "cache/" +"technologys.json";

		EXAM_ARRANGE_LIST_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "cache/" +"exam_arrange_list.json";

		MY_EXAMINATION_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "cache/" +"my_examnation.json";

		GRADE_ARRANGE_LIST_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "cache/" +"grade_arrange_list.json";

		CLASS_PHOTO_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "cache/" +"class_photo.json";

		CLASS_CIRCLE_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolteacher/"
				+ username
				+ File.separator
				+ "cache/" +"class_circle.json";

		// Like its field initializer, this keeps the smartschoolstudent root. Both yikatong paths
		// therefore follow the username but not PATH.
		YIKATONG_LATELY_BILL_LIST_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolstudent/"
				+ username
				+ File.separator
				+ "cache/" +"yikatong_lately_list.json";

		YIKATONG_BILL_LIST_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "smartschoolstudent/"
				+ username
				+ File.separator
				+ "cache/" +"yikatong_bill_list.json";
	}
}
