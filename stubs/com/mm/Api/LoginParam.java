// Stand-in for the maker's login parameters.
package com.mm.Api;

public class LoginParam
{
	public String deviceID;
	public String user;
	public String passWord;
	public int port;
	public int loginType;
	public String deviceSequence;
	public String[] p2pServer;
	public String domain;
}
