/*
 * Turns list text into Device rows, one per line, each tagged with the caller's domain type.
 */
package com.mm.buss.login;

import com.mm.db.Device;

import java.util.List;

/** Parses an account's device list: one device a line, "name,address,port,user,password". */
public class DeviceListParse
{
	private static DeviceListParse mParse;

	public static DeviceListParse instance()
	{
		if (mParse == null)
		{
			mParse = new DeviceListParse();
		}
		return mParse;
	}

	public int parseListStr(String listStr, List<Device> result, int domainType)
	{
		// Blank or null text fails before anything is added.
		if (listStr == null || listStr.trim().isEmpty())
		{
			return -1;
		}
		for (String line : listStr.trim().split("\n"))
		{
			// The -1 limit keeps empty fields, so "a,b,c,d," counts five fields with an empty
			// password, while "a,b,c,d" has only four.
			String[] fields = line.trim().split(",", -1);
			if (fields.length != 5)
			{
				// Rows from earlier good lines stay in result.
				return -1;
			}
			Device device = new Device();
			device.setDeviceName(fields[0]);
			device.setIp(fields[1]);
			device.setPort(fields[2]);
			device.setUserName(fields[3]);
			device.setPassWord(fields[4]);
			device.setDeviceType(domainType);
			result.add(device);
		}
		return 0;
	}
}
