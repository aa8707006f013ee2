/*
 * Reads an entire InputStream into a String in one of two ways. getResult collects all the raw
 * bytes first and then decodes them once as UTF-8, so a multibyte character split across two
 * 1024-byte reads still decodes correctly; it closes the stream and returns null on an
 * IOException. getResult2 reads line by line with the platform default charset, joins the lines
 * with no separator, leaves the stream open, and also returns null on an IOException.
 */
package com.telvotia.fippedclassroom.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 描述  流的转换工具
 */
public class SteamTool {

	/**
	 * 流转字符串 小数据量英文
	 * @param isStream
	 * @return 字符串
	 */
	public static String getResult(InputStream isStream) {
		String inputLine = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			int len;
			// read returns -1 at end of stream; only the first len bytes of each read are valid.
			while ((len = isStream.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.close();
			byte[] byteArray = baos.toByteArray();
			String textContent = new String(byteArray, "utf-8");
			inputLine = textContent;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				isStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return inputLine;
	}
	/**
	 * 流转字符串 大数据量中文
	 * @param isStream
	 * @return 字符串
	 */
	public static String getResult2(InputStream isStream) {
		BufferedReader br = new BufferedReader(new InputStreamReader(isStream));
		String inputLine = null;
		StringBuilder sb = new StringBuilder();
		try {
			// readLine strips line terminators, so input "a\nb" comes back as "ab".
			while ((inputLine = br.readLine()) != null) {
				sb.append(inputLine);
			}
			inputLine = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			inputLine = null;
		}
		return inputLine;
	}
}
