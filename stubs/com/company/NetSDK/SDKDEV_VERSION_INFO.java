// Stand-in for the device SDK's version info structure.
package com.company.NetSDK;

public class SDKDEV_VERSION_INFO
{
	public byte[] szDevType;
	public byte[] szSoftWareVersion;
}
