/*
 * Formats epoch-millisecond timestamps with a decoded pattern and compares them by the resulting
 * text.
 */
package app.billing;

import res.Strings;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {


	public static String getPart(int index) {
		String raw = Strings.decode("", "");
		String[] parts = raw.split(Strings.decode("", ""));
		// The index counts from 1; an index below 1 or past the last piece throws
		// ArrayIndexOutOfBoundsException.
		return parts[index-1];
	}

	private static String formatDate(long arg) {

		Date date = new Date(arg);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Strings.decode("", ""));

		return simpleDateFormat.format(date);
	}

	public static boolean isSameDay(long present, long next) {


		String presentDate = formatDate(present);

		String nextDate = formatDate(next);

		// True when both timestamps render to the same text in the formatter's default time zone.
		return TextUtils.equals(presentDate,nextDate);
	}
}
