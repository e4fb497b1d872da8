package com.mm.db;

/** A channel row; num counts from 0 on its device. */
public class Channel
{
	public int id;
	public int deviceId;
	/**
	 * The multi-view channel takes num equal to the channel count, e.g. 4 after channels 0 to 3.
	 */
	public int num;
	public String name;
	public int isVTO;
}
