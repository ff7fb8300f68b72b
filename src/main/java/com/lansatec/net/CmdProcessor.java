/*
 * Routes a received message by its header: the command code picks a group, then the action code
 * picks a handler. Both handlers in that group end by calling closeNet on the poster. An unknown
 * command is only logged.
 */
package com.lansatec.net;

import com.lansatec.util.MyLog;
import com.lansatec.util.Print;

public class CmdProcessor {
	
	public static void processNetResponse(CommandMessage cmdMsg, NetPoster poster) {
		short cmd = cmdMsg.getCmd();
		short action = cmdMsg.getAction();
		Print.printlnStr("cmd=" + cmd + " action=" + action);
		switch (cmd) {
		
		case Cmd.CMD_LOGIC_NORMAL:
			Print.printlnStr("\u6536\u5230<\u6280\u80fd\u4fe1\u606f>");
			processLogicNormal(action, cmdMsg, poster);
			break;
		default:
			MyLog.print("Response Empty Packet.");
			break;
		}
	}
	
	
	public static void processLogicNormal(short action, CommandMessage cmdMsg, NetPoster poster) {
		// Action codes other than 0 and 1 match no case, so the method returns without calling
		// closeNet.
		switch (action) {
		case Cmd.ACTION_NORMAL_USERINFO:
			processActionNormal_UserInfo(cmdMsg, poster);
			break;
		
		case Cmd.ACTION_NORMAL_CHARGE:
			processActionNormal_Charge(cmdMsg, poster);
			break;
		}
	}

	public static void processActionNormal_UserInfo(CommandMessage cmdMsg, NetPoster poster){
		poster.closeNet();
	}
	
	public static void processActionNormal_Charge(CommandMessage cmdMsg, NetPoster poster) {
		poster.closeNet();
	}
}
