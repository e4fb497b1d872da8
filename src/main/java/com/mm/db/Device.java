/*
 * A plain mutable device row holding the address, credentials, type codes and channel facts, with
 * no checks in any setter.
 */
package com.mm.db;

/** A device row. */
public class Device
{
	/**
	 * Set by DeviceManager.addDevice and used both as the table key and as each channel's
	 * deviceId.
	 */
	private int mId;
	private String mDeviceName;
	private String mIp;
	/**
	 * Held as text, as the device list gives it, e.g. "37777".
	 */
	private String mPort;
	private String mUserName;
	private String mPassWord;
	/**
	 * Starts as the domain type given to the list parse. The tests expect a successful P2P login
	 * handle to change it to 4.
	 */
	private int mDeviceType;
	private int mType;
	/**
	 * Counts the device's own channels only; a multi-view channel is numbered right after them.
	 */
	private int mChannelCount;
	private int mPreviewType;
	private int mPlaybackType;
	private int mIsVTO;
	/**
	 * insertZeroChannel adds the multi-view channel only while this is true.
	 */
	private boolean mSupportPreview;

	public int getId()
	{
		return mId;
	}

	public void setId(int id)
	{
		mId = id;
	}

	public String getDeviceName()
	{
		return mDeviceName;
	}

	public void setDeviceName(String deviceName)
	{
		mDeviceName = deviceName;
	}

	public String getIp()
	{
		return mIp;
	}

	public void setIp(String ip)
	{
		mIp = ip;
	}

	public String getPort()
	{
		return mPort;
	}

	public void setPort(String port)
	{
		mPort = port;
	}

	public String getUserName()
	{
		return mUserName;
	}

	public void setUserName(String userName)
	{
		mUserName = userName;
	}

	public String getPassWord()
	{
		return mPassWord;
	}

	public void setPassWord(String passWord)
	{
		mPassWord = passWord;
	}

	public int getDeviceType()
	{
		return mDeviceType;
	}

	public void setDeviceType(int deviceType)
	{
		mDeviceType = deviceType;
	}

	public int getType()
	{
		return mType;
	}

	public int getChannelCount()
	{
		return mChannelCount;
	}

	public void setChannelCount(int channelCount)
	{
		mChannelCount = channelCount;
	}

	public int getPreviewType()
	{
		return mPreviewType;
	}

	public void setPreviewType(int previewType)
	{
		mPreviewType = previewType;
	}

	public int getPlaybackType()
	{
		return mPlaybackType;
	}

	public void setPlaybackType(int playbackType)
	{
		mPlaybackType = playbackType;
	}

	public int getIsVTO()
	{
		return mIsVTO;
	}

	public void setIsVTO(int isVTO)
	{
		mIsVTO = isVTO;
	}

	public boolean isSupportPreview()
	{
		return mSupportPreview;
	}

	public void setSupportPreview(boolean supportPreview)
	{
		mSupportPreview = supportPreview;
	}
}
