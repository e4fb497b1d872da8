package com.mm.logic.utility;

public class StringUtility
{
	/** The text before the first 0 byte. */
	public static String byteArray2String(byte[] bytes)
	{
		// Decodes with the platform charset. Without a 0 byte, the whole text is returned.
		return new String(bytes).split("\0", 2)[0];
	}
}
