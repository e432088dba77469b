/*
 * Compares version strings of the form major.minor.patch by parsing each dot-separated part as an
 * integer, logging the inputs under the OTA tag. Both methods return false when either string is
 * null or empty.
 */
package com.syvazo.carego.module_base.utils;

import android.text.TextUtils;
import android.util.Log;

public class VersionComparator {

	/**
	 * Compares major, then minor, then patch, and returns true only if the new version is strictly
	 * greater. Example: old 1.9.9 and new 1.10.0 give true at the minor part, since 10 > 9 as
	 * numbers, while 1.2.3 and 1.2.3 give false. Each string needs at least three numeric parts,
	 * otherwise indexing or parseInt throws. Parts after the third are ignored.
	 */
	public static boolean isNewVersionLargerThan(String oldVersion, String newVersion) {
		if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
			Log.v("OTA", "isNewVersionLargeThanOldVersion-->" + "oldVersion:"
					+ oldVersion + " newVersion:" + newVersion);
			String[] oldVersionCodes = oldVersion.split("\\.");
			String[] newVersionCodes = newVersion.split("\\.");
			if (Integer.parseInt(newVersionCodes[0]) > Integer
					.parseInt(oldVersionCodes[0]))
				return true;
			if (Integer.parseInt(newVersionCodes[0]) == Integer
					.parseInt(oldVersionCodes[0])) {
				if (Integer.parseInt(newVersionCodes[1]) > Integer
						.parseInt(oldVersionCodes[1]))
					return true;
				if (Integer.parseInt(newVersionCodes[1]) == Integer
						.parseInt(oldVersionCodes[1]))
					if (Integer.parseInt(newVersionCodes[2]) > Integer
							.parseInt(oldVersionCodes[2]))
						return true;
			}
		}
		return false;
	}

	/**
	 * True only when all three parts match as integers, so "1.02.3" equals "1.2.3". The same
	 * three-numeric-part requirement applies.
	 */
	public static boolean isSameVersion(String oldVersion, String newVersion) {
		if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
			boolean isSame = false;
			String[] oldVersionCodes = oldVersion.split("\\.");
			String[] newVersionCodes = newVersion.split("\\.");
			if (Integer.parseInt(newVersionCodes[0]) == Integer
					.parseInt(oldVersionCodes[0])
					&& (Integer.parseInt(newVersionCodes[1]) == Integer
					.parseInt(oldVersionCodes[1]))
					&& (Integer.parseInt(newVersionCodes[2]) == Integer
					.parseInt(oldVersionCodes[2]))) {
				isSame = true;
			}
			Log.v("OTA", "isNewVersionEqualOldVersion-->" + "oldVersion:"
					+ oldVersion + " newVersion:" + newVersion + " result:"
					+ isSame);
			return isSame;
		}
		return false;
	}
}
