package com.mm.logic.utility;

public class StringUtility
{
	/** The text before the first 0 byte. */
	public static String byteArray2String(byte[] bytes)
	{
		int length = 0;
		while (length < bytes.length && bytes[length] != 0)
		{
			length++;
		}
		return new String(bytes, 0, length);
	}
}
