// Stand-in for the maker's name-solution login info.
package com.mm.Component.NameSolution;

public class DeviceLoginInfo
{
	public String deviceID;
	public String user;
	public String passWord;
	public int port;
	public int LoginDeviceType;
	public String deviceSequence;
	public String[] p2pServer;
	public String domain;
}
