// Stand-in for a device that the device SDK reaches: what INetSDK answers from.
package com.company.NetSDK;

public class SimDevice
{
	public String user;
	public String passWord;
	/** The P2P server the device is registered at. */
	public String server;
	public int channels;
	public String devType;
	public String softWareVersion;
	public byte byDevType;
	public boolean multiplay;
}
