// Stand-in for the device SDK's system attribute config structure.
package com.company.NetSDK;

public class SDKDEV_SYSTEM_ATTR_CFG
{
	public byte byDevType;
}
