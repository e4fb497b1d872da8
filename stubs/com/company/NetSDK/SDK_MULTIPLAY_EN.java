// Stand-in for the device SDK's multi-view flag structure.
package com.company.NetSDK;

public class SDK_MULTIPLAY_EN
{
	public int nEnable;
}
