/*
 * Reports events to the server through one shared instance. Initialize stores the activity, app id
 * and channel id. Each report then builds a CMD_LOGIC_NORMAL command that carries its action, the
 * app id and the channel id, and may add more data. The command goes out on a fresh NetPoster.
 * Initialize must run before any report, or the fields still hold their defaults when commands are
 * built.
 */
package com.lansatec.slssdk;

import android.app.Activity;

import com.lansatec.net.Cmd;
import com.lansatec.net.CommandMessage;
import com.lansatec.net.NetPoster;
import com.lansatec.util.Tools;

public class SlsSDK {

	private static SlsSDK instance = null;

	private Activity mActivity;
	private String mAppId;
	private int mChannelId;

	public static synchronized SlsSDK Instance()
	{
		if(instance == null)
		{
			instance = new SlsSDK();
		}
		return instance;
	}

	public void Initialize(Activity activity, String appId, int channelId)
	{
		mActivity = activity;
		mAppId = appId;
		mChannelId = channelId;
	}

	/**上报用户信息*/
	public void CommitUserInfo()
	{
		CommandMessage cmdMsg = newCommand(Cmd.ACTION_NORMAL_USERINFO);
		// The MAC follows the app id and channel id, so the user-info command's data is string,
		// int, string.
		cmdMsg.WriteString(Tools.getPhoneMac());
		post(cmdMsg);
	}

	/**上报充值*/
	public void ChargeNotify()
	{
		post(newCommand(Cmd.ACTION_NORMAL_CHARGE));
	}

	/**
	 * The order string then int is the order a reader must follow for the common part of every
	 * command.
	 */
	private CommandMessage newCommand(short action)
	{
		CommandMessage cmdMsg = new CommandMessage(Cmd.CMD_LOGIC_NORMAL);
		cmdMsg.PutAction(action);
		cmdMsg.WriteString(mAppId);
		cmdMsg.WriteInt(mChannelId);
		return cmdMsg;
	}

	/**每条命令用自己的连接发送：服务器的回复会关闭该连接*/
	private void post(CommandMessage cmdMsg)
	{
		NetPoster poster = new NetPoster();
		// The request is queued before connecting, so it is there to send once the connection
		// opens.
		poster.getRequest(cmdMsg);
		poster.connectServer();
	}
}
