/*
 * Holds the numeric command and action codes that CmdProcessor matches against message headers.
 */
package com.lansatec.net;

public class Cmd {

	final public static int CMD_MANAGER_CONNECTION = 0x2001;

	final public static short CMD_LOGIC_NORMAL	= 100;
	
	final public static short ACTION_NORMAL_USERINFO	= 0;
	final public static short ACTION_NORMAL_CHARGE		= 1;
	
	
}
