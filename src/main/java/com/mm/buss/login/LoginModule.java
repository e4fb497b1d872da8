/*
 * Connects the app's stored devices to the login and name-resolution components and holds one
 * shared instance. Creating it attaches it to LoginManager, so logout, real-login and disconnect
 * callbacks arrive here, and registers the home and overseas P2P servers with INameSolution.
 * Methods turn a stored Device into LoginParam or DeviceLoginInfo according to its device type.
 * After a real login, a device may be rejected by filtrateDevice, or its channel names, VTO flag
 * and multi-preview support are written back to the database. Logout and disconnect events are
 * passed on to the attached ILoginStateChangeListener objects.
 */
package com.mm.buss.login;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SDKDEV_SYSTEM_ATTR_CFG;
import com.company.NetSDK.SDKDEV_VERSION_INFO;
import com.company.NetSDK.SDK_MULTIPLAY_EN;
import com.mm.Api.LoginParam;
import com.mm.Component.Login.ILoginListener;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginInfo;
import com.mm.Component.Login.LoginManager;
import com.mm.Component.NameSolution.DeviceLoginInfo;
import com.mm.Component.NameSolution.INameSolution;
import com.mm.buss.commonconfig.ConfigManager;
import com.mm.buss.oem.OEMMoudle;
import com.mm.db.ChannelManager;
import com.mm.db.Device;
import com.mm.db.DeviceManager;
import com.mm.logic.utility.StringUtility;
import com.mm.params.IN_GetDevConfig;
import com.mm.params.OUT_GetDevConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginModule implements ILoginListener 
{	
	/**
	 * The overseas relay host is also the default domain in getDeviceListByAccount and the domain
	 * set for type 0 devices in getLoginInfo.
	 */
	private static final String P2PURL_OVERSEAS = 		"www.relay-abroad.example";
	private static final String P2P_SERVER_OVERSEAS = 	"www.server-abroad.example";
	
	private static final String P2PURL = 				"www.relay-home.example";
	private static final String P2P_SERVER_CHINA = 		"www.server-home.example";
	private static final String P2P_SERVER_PASSWORD = 	"<P2P_SERVER_PASSWORD>";
	private static final int P2P_PORT =	8800;
	
	private static final String DAHUAURL = 				"www.names-b.example";
	
	private static final String QUICKURL = 				"www.names-a.example";
	private ArrayList<ILoginStateChangeListener> mListeners;
	
	/**
	 * Built on the first instance() call and reused after that, so the listener attachment and the
	 * P2P server registration in the constructor happen when it is first created.
	 */
	private static LoginModule mModule;

	private LoginModule()
	{
		// Attaching here, before any listener list exists, is why the callbacks below can fire as
		// soon as the module is created.
		LoginManager.instance().attachListener(this);
		mListeners = new ArrayList<ILoginStateChangeListener>();
		
		//初始化P2P服务器
		INameSolution.instance().AddP2PInfo(P2P_SERVER_CHINA, P2P_SERVER_PASSWORD, P2PURL, P2P_PORT);
		// Both servers use the same password and port; getLoginParam and getLoginInfo list them in
		// the order that matches the device type.
		INameSolution.instance().AddP2PInfo(P2P_SERVER_OVERSEAS, P2P_SERVER_PASSWORD, P2PURL_OVERSEAS, P2P_PORT);
	}

	public static LoginModule instance()
	{
		if(mModule == null)
		{
			mModule = new LoginModule();
		}
		return mModule;
	}

	public void attachLoginStateChangeListener(ILoginStateChangeListener listener)
	{
		// Neither duplicates nor null are rejected: a listener added twice gets every event twice,
		// and the dispatch loops skip null entries.
		this.mListeners.add(listener);
	}

	public void detachLoginStateChangeListener(ILoginStateChangeListener listener)
	{
		this.mListeners.remove(listener);
	}

	/**
	 * 根据远程号码、密码、域名类型请求设备列表
	 *
	 * @param id  
	 * @param password
	 * @param domainType 
	 * @param result 解析出的设备列表
	 * @return 设备列表的解析结果
	 */
	public int getDeviceListByAccount(String id,  String password,int domainType, List<Device> result)
	{
		// Any domainType outside the switch keeps this default, so for example 3 resolves against
		// the overseas relay just like 0.
		String domain = P2PURL_OVERSEAS;
		switch (domainType)
		{
		case 2:
			domain = DAHUAURL;
			break;
		case 1:
			domain = QUICKURL;
			break;
		case 0:
			domain = P2PURL_OVERSEAS;
			break;
		case 4:
			domain = P2PURL;
			break;
		}
		// The same domainType is passed to the parser, so the result is read according to the
		// account type that was requested.
		String deviceList = INameSolution.instance().GetDeviceList(id,  password, domain);
		return DeviceListParse.instance().parseListStr(deviceList, result, domainType);
	}

	@Override
	public void onBeforeLogout(String deviceId)
	{
		// Listeners are called in the order they were attached.
		for (ILoginStateChangeListener  listener : this.mListeners)
		{
			if (listener != null)
			{
				listener.onBeforeLogout(deviceId);
			}
		}
	}

	/**
	 * 是否过滤非OEM设备,可通过OEM来判断
	 * */
	public static boolean filtrateDevice(LoginHandle handle, StringBuffer outDevInfo)
	{
		// Returns true when the device should be rejected. When the OEM identifier is "KL",
		// nothing is filtered and the device is not queried.
		String oem = OEMMoudle.instance().getIdentifier();
		if ("KL".equals(oem)) {
			return false;
		}
		SDKDEV_VERSION_INFO pVersionInfo = new SDKDEV_VERSION_INFO();
		// If the version query fails, the device is kept and outDevInfo stays empty.
		boolean ret = INetSDK.QueryDevState(handle.handle, 15, pVersionInfo, 5000);
		if (!ret) {
			return false;
		}

		// The caller later checks this device type string for "VTO".
		outDevInfo.append(StringUtility.byteArray2String(pVersionInfo.szDevType));

		IN_GetDevConfig in = new IN_GetDevConfig();
		in.nCommand = 1;
		in.nChannelID = 0;
		OUT_GetDevConfig out = new OUT_GetDevConfig();
		out.outData = new Object[1];
		out.outData[0] = new SDKDEV_SYSTEM_ATTR_CFG();
		// Fills the SDKDEV_SYSTEM_ATTR_CFG placed in outData[0], which is read back by the cast
		// below.
		ConfigManager.instance().getDevConfig(handle.handle, in, out);

		byte byDevType = ((SDKDEV_SYSTEM_ATTR_CFG) out.outData[0]).byDevType;

		// Only these two type codes are written to handle.dvrType; both are also in the listed set
		// below.
		if(byDevType == 31 || byDevType == 46) {
			handle.dvrType = byDevType;
		}

		// For the listed types, a software version that contains "KL" rejects the device. Type 26
		// is always rejected, and every unlisted type is kept.
		switch (byDevType)
		{
			case 1:
			case 2:
			case 14:
			case 6:
			case 27:
			case 4:
			case 5:
			case 43:
			case 7:
			case 32:
			case 11:
			case 8:
			case 9:
			case 10:
			case 42:
			case 28:
			case 13:
			case 25:
			case 12:
			case 15:
			case 31:
			case 46:
				String vendor = StringUtility.byteArray2String(pVersionInfo.szSoftWareVersion);
				if (vendor.contains("KL"))
				{
					return true;
				}
				else
				{
					//软件版本号不带OEM 且为OEM设备过滤该设备
					if (!"DH".equals(oem) &&  Boolean.parseBoolean(OEMMoudle.instance().getIsIdentifier()))
					{
						// Applies only when the OEM is not "DH" and the identifier flag parses as
						// true. Example: OEM "XY" with version "V2.XY" gives false (kept), while
						// version "V2.AB" gives true (rejected).
						return !vendor.contains(oem);
					}
				}
				// Listed types that reach this point fall through to the final return false and
				// are kept.
				break;
			case 26:
				return true;

		}

		return false;
	}

	/**根据通道ID获取所属设备的登录参数 */
	public LoginParam getLoginParam(int channelId)
	{
		// The channel must belong to a cached device, because the overload dereferences the device
		// without a null check.
		Device cachedDevice = DeviceManager.instance().getDeviceByChannelID(channelId);
		return getLoginParam(cachedDevice);
	}



	public LoginParam getLoginParam(Device cachedDevice)
	{
		LoginParam param = new LoginParam();
		param.deviceID = String.valueOf(cachedDevice.getId());
		param.user = cachedDevice.getUserName();
		param.passWord = cachedDevice.getPassWord();
		// The stored port string is parsed, so a port that is not numeric throws
		// NumberFormatException.
		param.port = Integer.valueOf(cachedDevice.getPort());
		
		// Types 0 and 4 are both P2P logins through the device serial and differ only in which
		// server comes first. Types 1 and 2 use the IP as domain with login type 1, and type 3
		// uses login type 2. Any other type leaves loginType at its default.
		switch (cachedDevice.getDeviceType())
		{
		case 0://p2p
			param.loginType = 0;
			param.deviceSequence =  cachedDevice.getIp();
			param.p2pServer = new String[] {P2P_SERVER_OVERSEAS, P2P_SERVER_CHINA};
			break;
		case 1:
		case 2:
			param.loginType = 1;
			param.domain = cachedDevice.getIp();
			break;
		case 3:
			param.loginType = 2;
			param.domain = cachedDevice.getIp();
			break;
		case 4:
			param.loginType = 0;
			param.deviceSequence =  cachedDevice.getIp();
			param.p2pServer = new String[] {P2P_SERVER_CHINA, P2P_SERVER_OVERSEAS};
			break;
		}

		return param;
	}

	/**
	 * Built the same way as getLoginParam, but P2P types also get the relay domain that matches
	 * their first server.
	 */
	public DeviceLoginInfo getLoginInfo(Device cachedDevice){

		DeviceLoginInfo info = new DeviceLoginInfo();
		info.deviceID = String.valueOf(cachedDevice.getId());
		info.user = cachedDevice.getUserName();
		info.passWord = cachedDevice.getPassWord();
		info.port = Integer.valueOf(cachedDevice.getPort());

		switch (cachedDevice.getDeviceType())
		{
			case 0://p2p
				info.LoginDeviceType = 0;
				info.deviceSequence =  cachedDevice.getIp();
				info.p2pServer = new String[] {P2P_SERVER_OVERSEAS, P2P_SERVER_CHINA};
				info.domain = P2PURL_OVERSEAS;
				break;
			case 1:
			case 2:
				info.LoginDeviceType = 1;
				info.domain = cachedDevice.getIp();
				break;
			case 3:
				info.LoginDeviceType = 2;
				info.domain = cachedDevice.getIp();
				break;

			case 4:
				info.LoginDeviceType = 0;
				info.deviceSequence =  cachedDevice.getIp();
				info.p2pServer = new String[] {P2P_SERVER_CHINA, P2P_SERVER_OVERSEAS};
				info.domain = P2PURL;
				break;
		}
		return info;
	}

	public LoginHandle getLoginHandle(Device cachedDevice){
		DeviceLoginInfo loginInfo = getLoginInfo(cachedDevice);
		// Receives the device serial from the resolver. trim() strips the trailing NUL characters
		// of the unused buffer space.
		char[] devSerial = new char[256];
		LoginHandle retHandle = INameSolution.instance().GetDeviceHandle(loginInfo, devSerial);

		// A zero handle means the login failed; the handle is returned as-is without touching the
		// database.
		if (retHandle.handle != 0) //登录成功
		{
			String deviceSerial = new String(devSerial).trim();
			// The stored record is re-read, and the login-time values from cachedDevice are copied
			// onto it so the next login starts from them.
			Device currentDevice = DeviceManager.instance().getDeviceByID(cachedDevice.getId());

			if (currentDevice != null) {
				//登录时可能修改IP、端口、用户名、密码、登录或回放码流 需要更新下数据库，防止下次登录被修改
				currentDevice.setDeviceName(cachedDevice.getDeviceName());
				currentDevice.setIp(cachedDevice.getIp());
				currentDevice.setPort(cachedDevice.getPort());
				currentDevice.setUserName(cachedDevice.getUserName());
				currentDevice.setPassWord(cachedDevice.getPassWord());
				currentDevice.setPreviewType(cachedDevice.getPreviewType());
				currentDevice.setPlaybackType(cachedDevice.getPlaybackType());

				//p2p 登录，通过服务器域名来判断设备类型
				if (P2P_SERVER_OVERSEAS.equals(deviceSerial)) {
					currentDevice.setDeviceType(0);
				}
				else if (P2P_SERVER_CHINA.equals(deviceSerial)) {
					currentDevice.setDeviceType(4);
				}

				DeviceManager.instance().updateDevice(currentDevice);

				// Rebuilt from the updated record, so the pre-login entry picks up any device type
				// change made above.
				DeviceLoginInfo preLoginInfo = getLoginInfo(currentDevice);
				INameSolution.instance().updatePreLoginDevice(preLoginInfo);
			}
		}
		return retHandle;
}

	@Override
	public boolean onDeviceRealLogin(LoginInfo info, LoginHandle retHandle, String areaSerial)
	{
		// Devices whose stored type is 1 skip both the filter and the channel updates.
		boolean loginSuccess = true;
		Device cachedDevice = DeviceManager.instance().getDeviceByID(Integer.valueOf(info.deviceId));
		if (cachedDevice == null || cachedDevice.getType() != 1) {//只过滤非OEM设备
			StringBuffer devType = new StringBuffer();

			if (filtrateDevice(retHandle, devType)){
				// Marking the handle with this error code is how a filtered device is reported
				// back as a failed login.
				retHandle.errorCode = -2147483569;
				loginSuccess = false;
			} else {
				updateChannelInfo(retHandle, devType.toString());
				updatePreviewChannel(retHandle);
			}
		}
		return loginSuccess;
	}

	private void updateChannelInfo(LoginHandle retHandle, String devType) {
		//根据用户登录返回的信息做出更新
		int isVTO = 0;
		if (devType.contains("VTO")) {
			isVTO = 1;
		}
		// When no channels are reported, stored channels and VTO flags are left unchanged.
		final int channelCnt = retHandle.channelNumber;
		if (channelCnt <= 0)
		{
			return;
		}
		else
		{
			final String []channelNames = new String[channelCnt];
			
			for (int i = 0; i < channelNames.length; i++)
			{
				// Produces names such as "<default name> 01" and "<default name> 02". Locale.US
				// keeps the digits ASCII whatever the device locale is.
				channelNames[i] = String.format(Locale.US, "%s %02d", OEMMoudle.instance().getDefaultChnName(), i + 1);
			}
			
			final Device retDevice = DeviceManager.instance().getDeviceByID(retHandle.deviceId);
			if (retDevice != null)
			{
				//更新通道名称
				if(retDevice.getChannelCount() != channelCnt )
				{
					ChannelManager.instance().updateChannelNames(retHandle.deviceId, channelNames);
				}

				// The VTO flag is stored only for single-channel devices, and only on channel 0.
				if(channelCnt == 1 ) //单通道时更新数据库中的VTO标记
				{
					DeviceManager.instance().updateDeviceAboutVTO(isVTO, retHandle.deviceId);
					ChannelManager.instance().updateChannelVTO(isVTO, retHandle.deviceId, 0);
				}
			}
		}
	}


	//仅预览设备查询是否支持多画面预览 ，更新通道表
	private void updatePreviewChannel(LoginHandle retHandle) {
		Device device = DeviceManager.instance().getDeviceByID(retHandle.deviceId);
		if (device == null) {
			return;
		}

		boolean isOnlyPreview = device.isSupportPreview(); //是否为单预览设备
		// Read before the update because insertZeroChannel needs the existing count.
		int channelCount = device.getChannelCount(); //初始化设备的时候默认回删除所有通道 但有 通道 ID 0 因此这里 取出总通道数

		SDK_MULTIPLAY_EN multiplayEn = new SDK_MULTIPLAY_EN();
		// If the query fails, the stored preview flag stays as it is.
		boolean ret = INetSDK.QuerySystemInfo(retHandle.handle, 257, multiplayEn, 5000);
		if (!ret) {
			return;
		}
		boolean bMultiplay = multiplayEn.nEnable > 0;
		// The database is written only when the device's answer differs from the stored flag.
		if (isOnlyPreview != bMultiplay) {
			device.setSupportPreview(bMultiplay);
			DeviceManager.instance().updateDevice(device);
			ChannelManager.instance().insertZeroChannel(device, channelCount);
		}
	}

	@Override
	public void onDisConnect(String deviceId, int errorCode, String ip)
	{
		// Same dispatch as onBeforeLogout: listeners in attach order, null entries skipped.
		for (ILoginStateChangeListener  listener : this.mListeners)
		{
			if (listener != null)
			{
				listener.onDisconnect(deviceId, errorCode, ip);
			}
		}
	}

	public void logOut(int deviceID)
	{
		// The device ID is passed to LoginManager as a string.
		LoginManager.instance().logout(String.valueOf(deviceID));
	}

	public void logOutAll()
	{
		LoginManager.instance().logoutAllDevice();
	}
}
