/*
 * Hashes a string's UTF-8 bytes with MD5 and returns them as lowercase hex.
 */
package com.telvotia.fippedclassroom.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，32 位小写十六进制
 */
public class MD5 {

	public static String GetMD5Code(String strObj) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(strObj.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns a signed byte into 0–255, so -1 prints as "ff". %02x pads 10 to
				// "0a". Sixteen bytes therefore give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// On any exception, the result is the decimal hashCode instead of a hex digest, so its
			// form and length differ.
			return String.valueOf(strObj.hashCode());
		}
	}
}
