/*
 * Checks an ID number string by its length, digit pattern and a real birth date starting at the
 * seventh character, and for 18-character numbers by a weighted check character.
 */
package com.daltafen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class IdCardValidator {

	/**
	 * Refilled with 2^(17-i) mod 11 before each check-code sum, for example 7 for i = 0 (131072
	 * mod 11) and 2 for i = 16.
	 */
	public static int[] weights = new int[17];

	private static void initWeights() {
		for (int i = 0; i < weights.length; i++)
			weights[i] = (int) Math.pow(2, (weights.length - i)) % 11;
	}

	public static boolean isValidIdCard(String idCard) {
		if (idCard == null || idCard.trim().length() == 0)
			return false;
		idCard = idCard.trim();
		if (idCard.length() == 15 || idCard.length() == 18) {
		} else {
			return false;
		}
		boolean matches = Pattern.compile("\\d{15,17}([\\dxX]{1})?")
				.matcher(idCard).matches();
		if (!matches)
			return false;
		String birth = "";
		// A 15-character number holds a six-digit yyMMdd date, read as 19yy, while an 18-character
		// one holds yyyyMMdd; non-lenient parsing rejects dates such as 19990230.
		birth = idCard.length() == 15 ? ("19" + idCard.substring(6, 12))
				: idCard.substring(6, 14);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sdf.setLenient(false);
		try {
			sdf.parse(birth);
		} catch (ParseException e) {
			return false;
		}
		if (idCard.length() == 18) {
			String checkCode = calculateCheckCode(idCard.substring(0, 17));
			if (!(""+idCard.charAt(17)).toUpperCase().equals(checkCode))
				return false;
		}
		return true;
	}

	private static String calculateCheckCode(String idcard) {
		int[] digits = new int[idcard.length()];
		initWeights();
		int sum = 0;
		for (int i = 0; i < idcard.length(); i++) {
			digits[i] = Integer.valueOf(""+idcard.charAt(i));
			digits[i] = digits[i] * weights[i];
			sum = sum + digits[i];
		}
		String checkCode = "";
		// sum % 11 is 0 to 10, so this value is 2 to 12: 10 maps to X, 11 to 0, 12 to 1, and 2 to
		// 9 stay as digits; for example, sum % 11 = 2 gives X.
		switch (12 - sum % 11) {
		case 10:
			checkCode = "X";
			break;
		case 11:
			checkCode = "0";
			break;
		case 12:
			checkCode = "1";
			break;
		default:
			checkCode = (12 - sum % 11) + "";
			break;
		}
		return checkCode;
	}
}
