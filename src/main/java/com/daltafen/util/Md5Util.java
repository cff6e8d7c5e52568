/*
 * Returns the MD5 of a string's default-charset bytes as 32 lowercase hex characters, or null if
 * MD5 is unavailable. HTML images use it as their cache file name.
 */
package com.daltafen.util;

import java.security.MessageDigest;

// MD5工具类
public class Md5Util {
	
	public static String md5(String s) {
		byte[] btInput = s.getBytes();
		char hexDigits[] = { // 用来将字节转换成 16 进制表示的字符
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
				'e', 'f' };
		String resultString = null;
		try {
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) { // 把每一个字节转换成两个16进制字符
				byte byte0 = md[i];
				// The byte is sign-extended to an int, so the shift is masked: the byte 0xAB gives
				// 0xA and then 0xB, written "ab".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			resultString = new String(str);
		} catch (Exception e) {
		}
		return resultString;
	}
}
