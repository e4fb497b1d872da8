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

	public SimDevice(String user, String passWord, String server, int channels, String devType, String softWareVersion, int byDevType, boolean multiplay)
	{
		this.user = user;
		this.passWord = passWord;
		this.server = server;
		this.channels = channels;
		this.devType = devType;
		this.softWareVersion = softWareVersion;
		this.byDevType = (byte) byDevType;
		this.multiplay = multiplay;
	}
}
