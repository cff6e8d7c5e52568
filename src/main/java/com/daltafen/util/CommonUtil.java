/*
 * Static helpers used across the app. They read settings from the csc resource bundle, get package
 * and device details, format amounts, convert to and from hex, encrypt with AES under a 16-byte
 * key, and render digests as decimal strings. toHexString and hexToBytes convert in opposite
 * directions, and aesEncrypt builds its key with padKey. The methods that catch errors print them
 * and return null.
 */
package com.daltafen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ResourceBundle;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtil {

	/**
	 * 判断密码格式6-16位数字和字母的组合
	 * 
	 * @param str
	 * @return true：匹配,false:不匹配
	 */
	public static Boolean isValidPassword(String str) {
		// The two lookaheads reject strings made only of digits or only of letters, and 6 to 16
		// ASCII letters or digits must follow. For example, "abc123" passes, while "123456",
		// "abcdef" and any string with a symbol fail.
		return str.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
	}

	/**
	 * 获取请求地址的URL路径
	 * 
	 * @return
	 */
	public static String getUrl() {
		// Loads the csc bundle from the classpath; a missing bundle or key throws
		// MissingResourceException. RegistrationRequest appends a path directly to this value.
		ResourceBundle bundle = ResourceBundle.getBundle("csc");
		return bundle.getObject("url").toString();
	}

	/**
	 * 获取imei编号
	 * 
	 * @param context
	 * @return 返回编号
	 */
	public static String getDeviceId(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
	}

	/**
	 * 得到 application中 meta-data值
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getMetaData(Context mContext, String key) {
		String msg = null;
		try {
			// 读取APP的自定义字段值
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA);
			// Returns null when the key is absent from the metadata.
			msg = appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 格式化金额，每3位添加一个逗号
	 * 
	 * @param number
	 * @return
	 * @throws Exception
	 */
	public static String formatAmount(Long number) throws Exception {
		if (number.toString().matches("\\-?[0-9]+") == false) {
			throw new Exception("金额格式有误");
		}

		String numberStr = number.toString();
		Boolean isFuShu = false;
		// 检查是否是负数
		if (numberStr.charAt(0) == '-') {
			numberStr = numberStr.substring(1);
			isFuShu = true;
		}

		// The value is read as hundredths, and fewer than three digits get leading zeros: 5 gives
		// "0.05", 42 gives "0.42" and -5 gives "-0.05".
		StringBuffer sb = new StringBuffer();
		if (numberStr.length() == 1) {
			sb.append("0.0").append(numberStr);
		} else if (numberStr.length() == 2) {
			sb.append("0.").append(numberStr);
		} else {
			String zhengshu = numberStr.substring(0, numberStr.length() - 2);
			// Digits of the integer part are appended from the right, with a comma before the
			// fourth, seventh and so on. For 1234567 the integer part "12345" builds "543,21",
			// which reverse turns into "12,345" before ".67" is added.
			for (int i = 1; i <= zhengshu.length(); i++) {
				if ((i - 1) % 3 == 0 && i != 1) {
					sb.append(",");
				}
				sb.append(zhengshu.substring(zhengshu.length() - i,
						zhengshu.length() - i + 1));
			}
			sb.reverse()
					.append(".")
					.append(numberStr.substring(numberStr.length() - 2,
							numberStr.length()));
		}
		return isFuShu ? "-" + sb.toString() : sb.toString();
	}

	/**
	 * 将二进制数转换成16进制字符
	 * 
	 * @param binaryData
	 *            二进制数据
	 * @return 字符填充数据
	 */
	@SuppressLint("DefaultLocale")
	public static String toHexString(byte[] binaryData) {
		StringBuffer sb = new StringBuffer(binaryData.length);
		String sTmp;

		for (int i = 0; i < binaryData.length; i++) {
			// Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes "ff" instead of
			// a sign-extended value. Single digits get a leading zero, so the bytes 10 and -1 give
			// "0AFF".
			sTmp = Integer.toHexString(0xFF & binaryData[i]);
			if (sTmp.length() < 2) {
				sb.append(0);
			}
			sb.append(sTmp.toUpperCase());
		}

		return sb.toString();
	}

	/**
	 * 将十六进制数转换成二进制字节。
	 * 
	 * @param hexData
	 *            十六进制数据
	 * @return 二进制数据
	 */
	public static byte[] hexToBytes(String hexData) {
		// Each pair of characters makes one byte, high digit first: "0AFF" gives the bytes 10 and
		// -1. An odd last character is dropped.
		int iLen = hexData.length() / 2;
		byte[] bResult = new byte[iLen];
		char[] hex = hexData.toCharArray();

		for (int i = 0; i < iLen; i++) {
			bResult[i] = (byte) ((hexDigitValue(hex[i * 2]) << 4) | (hexDigitValue(hex[i * 2 + 1])));
		}

		return bResult;
	}

	/**
	 * 获取某个十六进制数的二进制值。
	 * 
	 * @param ch
	 *            十六进制数字
	 * @return 某个十六进制数字的二进制值
	 */
	private static int hexDigitValue(char ch) {
		// Digits are expected in uppercase, as toHexString writes them.
		String chars = "0123456789ABCDEF";
		byte value = (byte) (chars.indexOf(ch));
		return value;
	}

	/**
	 * AES密钥修复
	 * 
	 * @param key
	 * @param length
	 * @return
	 */
	public static byte[] padKey(byte[] key, int length) {
		// The result is always 16 bytes. A shorter key is copied and zero-filled (10 bytes become
		// 10 plus 6 zeros), and a longer key is cut to its first 16 bytes.
		byte[] paddedKey = new byte[16];
		System.arraycopy(key, 0, paddedKey, 0,
				paddedKey.length > key.length ? key.length
						: paddedKey.length);
		return paddedKey;
	}

	/**
	 * AES加密
	 * 
	 * @param data
	 * @param keybyte
	 * @return
	 */
	@SuppressLint("TrulyRandom")
	public static byte[] aesEncrypt(String data, byte[] keybyte) {
		try {

			SecretKeySpec keySpec = new SecretKeySpec(padKey(
					keybyte, 16), "AES");
			// PKCS5 padding always adds at least one byte, so the output is the UTF-8 length
			// rounded up to the next multiple of 16: 5 bytes give 16, and 16 bytes give 32.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			byte[] input = data.getBytes("utf-8");

			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			byte[] encrypted = cipher.doFinal(input);
			return encrypted;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();

		} catch (NoSuchPaddingException e) {
			e.printStackTrace();

		} catch (InvalidKeyException e) {
			e.printStackTrace();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();

		} catch (BadPaddingException e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * 
	 * 获取suyuan
	 * 
	 * @return
	 */
	public static String getSuyuan() {
		ResourceBundle bundle = ResourceBundle.getBundle("csc");
		return bundle.getObject("suyuan").toString();
	}
	
	/**
	 * 得到APK版本号 VersionName
	 * @param mContext
	 * @return
	 */
	public static String getVersionName(Context mContext){
		String msg = null;
		PackageManager packageManager = mContext.getPackageManager();
		 
		 // 以当前应用的包名获取包信息，0表示不带额外标志
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
			msg = packInfo.versionName;  
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return msg;
	}
	
	/**
	 * 转成十进制MD5加密
	 * @param s
	 * @return
	 */
	public static String digestMd5(String s) throws NoSuchAlgorithmException{
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(s.getBytes());
        byte[] digest = md.digest();
        return toDecimalString(digest);
	}
	
	/**
	 * Each signed byte is appended in decimal with no separator, so the bytes -1 and 16 become
	 * "-116"; the length of the result varies with the digest.
	 */
	private static String toDecimalString(byte[] digest){
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<digest.length;i++){
			sb.append(digest[i]);
		}
		return sb.toString();
	}

	/**
	 * 得到请求的Par
	 * 
	 * @return par
	 */
	public static String getPar() {
		ResourceBundle bundle = ResourceBundle.getBundle("csc");
		return bundle.getObject("par").toString();
	}

	/**
	 * 转成十进制SHA-1
	 * @param s
	 * @return
	 */
	public static String sha1(String s) throws NoSuchAlgorithmException{
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		// A null string hashes no input instead of throwing.
		if (s != null) {
			sha1.update(s.getBytes());
		}
        byte[] digest = sha1.digest();
        return toDecimalString(digest);
	}
}
