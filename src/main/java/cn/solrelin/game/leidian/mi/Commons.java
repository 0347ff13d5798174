/*
 * Static helpers that check whether a package is installed, resolve external-storage paths, check
 * or create files and directories, and launch activities without letting launch errors escape. The
 * path helpers take a string path and answer null or false on empty input instead of throwing.
 * getSdcardTmpDir builds on getExternalStorageDirectoryx to give a tmp directory path that ends in
 * a separator.
 */
package cn.solrelin.game.leidian.mi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class Commons {
	/**
	 * Returns true only when the package manager returns info for the package; any exception, such
	 * as a missing package, makes the result false.
	 */
	public static boolean isHasPackage(Context contxt, String strPackage) {
		if (contxt == null || strPackage == null)
			return false;
		boolean flag = true;
		try {
			// 判断是否安装了pkgName
			contxt.getPackageManager().getPackageInfo(strPackage,
					PackageManager.GET_GIDS);

		} catch (Exception e) {
			flag = false;
		}

		return flag;
	}

	public static String getSdcardTmpDir(Context context) {
		String sdcardPath = getExternalStorageDirectoryx(context);

		if (sdcardPath != null) {
			String tmpPath = sdcardPath + File.separator + "tmp" + File.separator;
			File file = new File(tmpPath);
			// A plain file at the tmp path is deleted so a directory can take its place; mkdir
			// creates only the last level, so the parent must already exist.
			if (!file.exists() || file.isFile()) {
				file.delete();
				file.mkdir();
			}

			// Returns null when the directory still does not exist, so callers must check before
			// writing into it.
			if (file.exists() && file.isDirectory())
				return tmpPath;
		}

		return null;
	}

	public static String getExternalStorageDirectoryx(Context context) {
		File file = context.getExternalFilesDir(null);
		String fileS = null;
		if (file!=null) {
			fileS=file.getAbsolutePath();
		}
		// Falls back to the shared external storage root when no app-specific external directory
		// is returned.
		if (fileS == null) {
			file = new File(Environment.getExternalStorageDirectory(), "");
			fileS = file.getAbsolutePath();
		}
		try {
			new File(fileS + File.separator).mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileS;
	}

	public static File checkDir(String strPath) {
		if (TextUtils.isEmpty(strPath))
			return null;
		File file = new File(strPath);
		return (file.exists() && file.isDirectory()) ? file : null;
	}

	public static File checkDirAndCreate(String strPath) {
		if (TextUtils.isEmpty(strPath))
			return null;
		File file = new File(strPath);
		// Deletes any non-directory at the path and creates the full chain; the File is returned
		// even if mkdirs failed, unlike checkDir.
		if (!file.exists() || !file.isDirectory()) {
			file.delete();
			file.mkdirs();
		}

		return file;
	}

	/**
	 * Returns true for any non-empty path, whether or not a file existed or the delete succeeded.
	 */
	public static boolean checkFileAndDelete(String strPath) {
		if (TextUtils.isEmpty(strPath))
			return false;
		File file = new File(strPath);
		if (file.exists())
			file.delete();

		return true;
	}

	public static File checkFile(String strPath) {
		if (TextUtils.isEmpty(strPath)) {
			Log.i("info", "checkFile==null");
			return null;
		}
		File file = new File(strPath);
		return (file.exists() && file.isFile()) ? file : null;
	}

	/**
	 * Reports the three launch failures caught here as false, so callers can fall back instead of
	 * crashing.
	 */
	public static boolean startActivity(Context context, Intent intent) {
		boolean bResult = true;

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			bResult = false;
		} catch (SecurityException e) {
			bResult = false;
		} catch (NullPointerException e) {
			bResult = false;
		}

		return bResult;
	}

}
