/*
 * Static helpers that turn scan data into display values: a guessed barcode format for a text,
 * string and drawable resource ids for a result, a ScanCode built from a history row, a coarser
 * result type, a shortened URL and a content type for each creation kind. The label and icon
 * lookups work in the same order. A few formats take precedence over the result type, and result
 * types with no entry of their own fall back on isOneDimensional. No method keeps state, so they
 * can be called in any order.
 */
package app.billing;

import scan.parse.ResultType;

import model.ContentType;

import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;

import com.google.zxing.BarcodeFormat;
import ui.dialog.ScanCode;

import app.history.HistoryEntry;

import res.DrawableIds;
import res.StringIds;

import android.text.TextUtils;

public class BarcodeUtils {


	/**
	 * @param arg the text to encode
	 * @return the {@link BarcodeFormat} that can encode
	 * a string of digits of the given length, else CODE_128
	 */
	
	public static BarcodeFormat getBarcodeFormat(String arg) {


		// Only all-digit text keeps its length; anything else, the empty string included, becomes
		// 0 and so CODE_128. For example "12345678" gives 8 and EAN_8, while seven digits or a
		// text with a letter give CODE_128. A null argument throws NullPointerException here.
		int number =  arg.matches("[0-9]+") ? arg.length() : 0;
		switch (number) {
		case 8:
			return BarcodeFormat.EAN_8;
		case 13:
			return BarcodeFormat.EAN_13;
		case 12:
			return BarcodeFormat.UPC_A;
		case 6:
			return BarcodeFormat.UPC_E;
		}
		return BarcodeFormat.CODE_128;
	}


	/**
	 * A null result type or null format yields the plain text label.
	 */
	public static int getTypeLabelRes(ResultType resultType, BarcodeFormat format) {
		int productText =  StringIds.barcode;
		int textText =  StringIds.text;
		if (resultType != null && format != null) {
			// AZTEC, DATA_MATRIX and PDF_417 are labelled by format whatever the result type.
			// Other formats fall through to the type switch, because this switch has no default.
			switch (format) {
				case AZTEC:
					return StringIds.aztec;
				case DATA_MATRIX:
					return StringIds.dataMatrix;
				case PDF_417:
					return StringIds.pdf417;
			}
			switch (resultType) {
				case URI:
					return  StringIds.url;
				case WIFI:
					return  StringIds.wifi;
				case GEO:
					return StringIds.location;
				case TEL:
					return StringIds.phone;
				case SMS:
					return StringIds.sms;
				case EMAIL_ADDRESS:
					return StringIds.email;
				case ADDRESSBOOK:
					return StringIds.contact;
				case CALENDAR:
					return StringIds.calendar;
				case PRODUCT:
				case VIN:
					return StringIds.product;
				case ISBN:
					return StringIds.isbn;
				case PAYPAL:
					return StringIds.paypal;
				case TWITTER:
					return StringIds.twitter;
				case FACEBOOK:
					return StringIds.facebook;
				case YOUTUBE:
					return StringIds.youtube;
				case INSTAGRAM:
					return StringIds.instagram;
				case SPOTIFY:
					return StringIds.spotify;
				case WHATSAPP:
					return StringIds.whatsapp;
				case VIBER:
					return StringIds.viber;
				default:
					// Types with no label of their own, such as TEXT, fall back on the format. The
					// seven formats isOneDimensional lists get the barcode label, and every other
					// format, EAN and UPC included, gets the text label.
					return isOneDimensional(format) ? productText : textText;
			}
		} else {
			return textText;
		}
	}
 

 
 	/**
 	 * Copies a history row into a ScanCode, passing false as the fourth constructor argument.
 	 */
 	public static ScanCode toResult(HistoryEntry row) {

			 long rowid = row.getId();
			 BarcodeFormat format = row.getFormat();
			 String text = row.getText();
			 String display = row.getDisplay();
			 String searchText= row.getSearchText();
			 String portrait;


			 // TextUtils.isEmpty is true for null as well as for zero length, so the ScanCode
			 // never receives a null portrait.
			 if (!TextUtils.isEmpty(row.getPortrait())) {
				 portrait = row.getPortrait();
			 } else {
				 portrait = "";
			 }



		 return new ScanCode(rowid, format, text, false, display,searchText, portrait);
	}

	/**
	 * Keeps the eleven listed types unchanged and folds every other one, such as PAYPAL or
	 * TWITTER, into TEXT. A null type throws NullPointerException at the switch.
	 */
	public static ResultType normalizeType(ResultType type) {
		switch (type) {
		case TEL:
			return  ResultType.TEL;
		case WIFI:
			return  ResultType.WIFI;
		case GEO:
			return  ResultType.GEO;
		case URI:
			return  ResultType.URI;
		case SMS:
			return  ResultType.SMS;
		case EMAIL_ADDRESS:
			return ResultType.EMAIL_ADDRESS;
		case ADDRESSBOOK:
			return ResultType.ADDRESSBOOK;
		case PRODUCT:
			return ResultType.PRODUCT;
		case CALENDAR:
			return ResultType.CALENDAR;
		case VIN:
			return  ResultType.VIN;
		case ISBN:
			return  ResultType.ISBN;
			
		default:
			return  ResultType.TEXT;
		}
	}

	/**
	 * Only these seven formats count; EAN_8, EAN_13, UPC_A and UPC_E return false, so in the
	 * lookups they get the text label and QR icon.
	 */
	public static boolean isOneDimensional(BarcodeFormat format) {
		switch (format) {
			case ITF:
			case RSS_14:
			case CODE_39:
			case CODE_93:
			case CODE_128:
			case CODABAR:
			case RSS_EXPANDED:
				return true;
			default:
				return false;
		}
	}
	/**
	 * Mirrors getTypeLabelRes with drawable ids; a null type or format yields the QR code icon.
	 */
	public static int getTypeIconRes(ResultType resultType, BarcodeFormat format) {
		int productIcon =  DrawableIds.product;
		int qrCodeIcon =  DrawableIds.qrCode;
		if (resultType != null && format != null) {
			switch (format) {
				// AZTEC and DATA_MATRIX share the matrix icon and PDF_417 takes the product icon,
				// ahead of any result type.
				case AZTEC:
				case DATA_MATRIX:
					return DrawableIds.matrixCode;
				case PDF_417:
					return productIcon;
			}
			switch (resultType) {
				case URI:
					return  DrawableIds.url;
				case WIFI:
					return  DrawableIds.wifi;
				case GEO:
					return DrawableIds.location;
				case TEL:
					return DrawableIds.phone;
				case SMS:
					return DrawableIds.sms;
				case EMAIL_ADDRESS:
					return DrawableIds.email;
				case ADDRESSBOOK:
					return DrawableIds.contact;
				case CALENDAR:
					return DrawableIds.calendar;
				case PRODUCT:
				case VIN:
					return DrawableIds.product;
				case ISBN:
					return  DrawableIds.isbn;
				case PAYPAL:
					return  DrawableIds.paypal;
				case TWITTER:
					return  DrawableIds.twitter;

				case FACEBOOK:
					return DrawableIds.facebook;
				case YOUTUBE:
					return DrawableIds.youtube;
				case INSTAGRAM:
					return DrawableIds.instagram;
				case SPOTIFY:
					return DrawableIds.spotify;
				case WHATSAPP:
					return DrawableIds.whatsapp;
				case VIBER:
					return DrawableIds.viber;

				default:
					return isOneDimensional(format) ? productIcon : qrCodeIcon;
			}
		} else {
			return qrCodeIcon;
		}
	}

	/**
	 * Not the negation of isOneDimensional, because EAN and UPC formats return false from both
	 * methods.
	 */
	public static boolean isTwoDimensional(ScanCode result) {

		switch (result.getFormat()) {
			case QR_CODE:
			case DATA_MATRIX:
			case PDF_417:
			case AZTEC:
			case MAXICODE:
				return true;
			default:
				return false;
		}
	}
	
	
	/**
	 * Keeps the URL up to the first '/' at or after index 8, capped at 40 characters; null or
	 * empty input gives an empty string. For a 30-character URL whose first such '/' is at index
	 * 19, the result is its first 19 characters. A text of 8 characters or fewer has no such '/',
	 * so only the cap applies.
	 */
	public static String trimToHost(String rawUrl) {


		if (rawUrl != null && !rawUrl.isEmpty()) {

	             // skip past the scheme before looking for the first '/'
	             int startIndex = 8;

	             int index = rawUrl.indexOf('/', startIndex);
	             if (index != -1) {
	                rawUrl = rawUrl.substring(0, index);
	                }

	             if (rawUrl.length() > 40) {
	                rawUrl = rawUrl.substring(0, 40);
	                }

	                return rawUrl;
	                }
	                return "";




	}

	/**
	 * Maps each of the eighteen listed creation kinds to its content type. Any other kind becomes
	 * Text, and a null kind throws NullPointerException.
	 */
	public static ContentType toCreateType(CreateType.Kind type) {
		switch (type) {
		case MY_CARD:
			return ContentType.MyCard;
		case EMAIL:
			return ContentType.Email;
		case SMS:
			return ContentType.Sms;
		case TEL:
			return ContentType.Tel;
		case TEXT:
			return ContentType.Text;
		case CLIPBOARD:
			return ContentType.Clipboard;
		case WIFI:
			return ContentType.WiFi;
		case WEBSITE:
			return ContentType.Website;
		case CALENDAR:
			return ContentType.Calendar;
		case CONTACT:
			return ContentType.Contact;

		case WHATSAPP:
			return ContentType.Whatsapp;
		case FACEBOOK:
			return ContentType.Facebook;
		case YOUTUBE:
			return ContentType.Youtube;
		case PAYPAL:
			return ContentType.Paypal;
		case TWITTER:
			return ContentType.Twitter;
		case INSTAGRAM:
			return ContentType.Instagram;
		case SPOTIFY:
			return ContentType.Spotify;
		case VIBER:
			return ContentType.Viber;

		default:
			return ContentType.Text;
		}
	}

	
}
