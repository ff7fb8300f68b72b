/*
 * Keeps one socket connection on a background thread and, about once a second, batches queued
 * command messages into one package (or a heartbeat with command and action 0 when the queue is
 * empty), writes it and then polls once for a reply. Replies start with a four-byte little-endian
 * length that counts itself. ReadData rebuilds them across cycles using iReadState, bufReadSize
 * and packageSize, and receiveNetResponse splits each one into messages for CmdProcessor.
 * getRequest and readySend lock this object to share the queue, and a failed exchange or aborting
 * ends the loop in closeNet.
 */
package com.lansatec.net;

import com.lansatec.util.MyDataInputStream;
import com.lansatec.util.Print;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

public class NetPoster  implements Runnable
{	
	public Thread thread=null;//连接线程
	private boolean aborting=false;
	public boolean send = true;//是否发送线程结束
	private OutputStream os;
	private InputStream is;
	
	/**读取服务器返回数据相关变量 start*/	
	private  byte[] buffer;//读取服务器返回数据
	private  int bufReadSize;//已读入长度
	private  int packageSize;//包总长度
	//头读取状态
	private  static final int READ_STATE_SIZE = 0;
	//包体读取状态
	private  static final int READ_STATE_DATA = 1;
	/**读取服务器返回数据相关变量 end*/	
	
	private final long WAITTIME=1000;
	private long startWaitTime;
	private CommandPackage sendPkg;
	private CommandPackage receivePkg;
	
	public Socket socket;
	public static boolean firstPrint = true;
	/**服务器ip*/
	public String url=null;
	/**服务器端口*/
	public int port=7999;
	public static boolean pool = false;
	
	public static String loginUrl = "203.0.113.56";
	public static int loginPort = 7999;
	private byte iReadState;
	private Vector requestQueue = new Vector();
	
	/**
	 * Copies the static login host and port, so later changes to those statics reach this instance
	 * only through connectServer.
	 */
	public NetPoster()
	{
		url=loginUrl;
		port=loginPort;		
		iReadState = READ_STATE_SIZE;
	}
	/**将命令加入发送队列*/
	public synchronized void getRequest(CommandMessage cmdMsg)
	{
		cmdMsg.SetDataSize(cmdMsg.iWPos-CommandMessage.DATA_BEGIN_POS);
		requestQueue.addElement(cmdMsg);
	}
	public void start()
	{
		// A second start while the thread exists does nothing; closeNet clears thread, so a later
		// start opens a fresh connection.
		if(thread==null)
		{
			aborting=false;
			thread = new Thread(this);
			thread.start();
		}
	}
	@Override
	public void run() 
	{
		Print.printlnStr("netPoster run 1---------- url="+url+" port="+port); 
		try 
		{
			socket = new Socket(url, port);			
			if(socket == null)
			{
				return;
			}
			is = socket.getInputStream();
			if(is == null)
			{
				return;
			}
			os = socket.getOutputStream();
			if(os == null)
			{
				return;
			}
			
			long time=0;//间隔
			while(!aborting)
			{
				try
				{
					// time holds the previous cycle's send-and-read duration, so cycles begin
					// about WAITTIME apart: after a 300 ms cycle the loop sleeps 700 ms, and after
					// one of 1000 ms or more it only yields.
					if(WAITTIME>time)
					{
						Thread.sleep(WAITTIME-time);
					}
					else
					{
						Thread.yield();
					}
				}catch(InterruptedException ie){}
				if(aborting)
				{
					break;
				}
				startWaitTime=System.currentTimeMillis();
				//发送请求队列（无请求时发送心跳）
				if(!readySend())
				{
					break;
				}
				time=System.currentTimeMillis()-startWaitTime;	
				firstPrint = false;
			}
			}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		closeNet();
	}


	public synchronized boolean readySend()
	{
		send=false;
		boolean sendResult = false;
		if(requestQueue.size() > 0){
			sendPkg = new CommandPackage();
			int index = 0;
			while(requestQueue.size() > 0)
			{
				++index;
				CommandMessage aCmd=(CommandMessage)requestQueue.elementAt(0);
				// Batching stops before the message that would bring the package to
				// MAX_PACKAGE_SIZE or beyond; that message and later ones wait for the next cycle.
				if(sendPkg.DataSize() + aCmd.iWPos >= CommandPackage.MAX_PACKAGE_SIZE){//超过发送最大值
					break;
				}
				sendPkg.Push(aCmd);
				sendPkg.setPackageSize(sendPkg.iWPos);	
				sendPkg.setCmdCount(index);
				requestQueue.removeElement(aCmd);	
			}
			sendResult = doSend(sendPkg);
		}else{
			CommandMessage cmdMsg = new CommandMessage();
			cmdMsg.PutCmd((short)0);
			cmdMsg.PutAction((short)0);
			cmdMsg.SetDataSize(cmdMsg.iWPos-CommandMessage.DATA_BEGIN_POS);
			sendPkg = new CommandPackage();
			sendPkg.Push(cmdMsg);
			sendPkg.setPackageSize(sendPkg.iWPos);	
			sendPkg.setCmdCount(1);
			sendResult = doSend(sendPkg);
		}
		send =true;
		return sendResult;
	}

	private boolean ReadData()
	{
		try{
			int len;
			boolean isSucceed = true;
			// Having nothing to read is not a failure: the method returns true and the loop polls
			// again next cycle.
			if(is.available() > 0)
			{
				switch(iReadState)
				{
				case READ_STATE_SIZE://读取包头 4字节
				{
					// 读到头部
					len = is.available();
					if(len >= CommandPackage.PACKAGESIZE_BYTE_LEN){
						MyDataInputStream mDis = new MyDataInputStream(is);
						int size = mDis.readInt();
						// A size below four cannot cover its own header, so the read fails and run
						// closes the connection.
						if(size < CommandPackage.PACKAGESIZE_BYTE_LEN){
							Print.printStr("ReadData err!");
							isSucceed = false;
							break;
						}
						packageSize = size;
						// The four header bytes stay reserved, so buffer offsets count from the
						// start of the package, size field included.
						buffer = new byte[CommandPackage.PACKAGESIZE_BYTE_LEN];
						iReadState = READ_STATE_DATA;
						bufReadSize = CommandPackage.PACKAGESIZE_BYTE_LEN;//跳过包头读入
					}else{
						Print.printStr("ReadData err!");
						break;
					}
					//注：此处不需要break，直接读取数据
				}
				case READ_STATE_DATA://读取包体
				{
					len = is.available();
					// Example: with packageSize 100 and 40 bytes available after the header, the
					// partial branch grows the buffer to 44 and bufReadSize becomes 44; a later
					// cycle with 56 available reads the rest and dispatches it.
					if(len >= (packageSize - bufReadSize))
					{//数据全部读入
						growBuffer(packageSize);
						new DataInputStream(is).readFully(buffer, bufReadSize, packageSize - bufReadSize);
						//发送数据处理
						receiveNetResponse(buffer);	
						buffer = null;
						iReadState = READ_STATE_SIZE;
					}
					else
					{
						growBuffer(bufReadSize + len);
						len = is.read(buffer, bufReadSize, len);
					}
					bufReadSize += len;
				}
				break;
				}// end switch			
			}
			return isSucceed;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	
	private void growBuffer(int needed)
	{
		if(buffer.length < needed)
		{
			// Doubles capacity, never past packageSize and never below what is needed, and keeps
			// the bytes already read; length 4, needed 44 and packageSize 100 give 44.
			int newLength = Math.min(packageSize, Math.max(needed, buffer.length * 2));
			byte[] grown = new byte[newLength];
			System.arraycopy(buffer, 0, grown, 0, bufReadSize);
			buffer = grown;
		}
	}

	private boolean doSend(CommandPackage sendPkg)
	{
		boolean sendResult=false;
		try
		{
			if(sendPkg.iPackage!=null)
			{	
				os.write(sendPkg.iPackage, 0, sendPkg.DataSize());
				os.flush();							
			}
			sendResult=ReadData();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return sendResult;
	}
	/**解析网络返回数据*/
	public void receiveNetResponse(byte[] data){	
		receivePkg = new CommandPackage();		
		receivePkg.iPackage = data;
		receivePkg.iWPos=data.length; 
		Print.printlnStr("========================================");
		int cmdCount = receivePkg.getCmdCount();
		Print.printlnStr("数据包包含" + cmdCount + "条指令");
		Print.printlnStr(" ");
		for(int i = 0; i < cmdCount; i++){
			Print.printlnStr("开始解析第" + i + "条指令");
			CommandMessage cmdMsg = new CommandMessage();
			receivePkg.PopNext(cmdMsg);				
			//处理服务器返回后的数据流程
			CmdProcessor.processNetResponse(cmdMsg, this);
			Print.printlnStr("-----------------------");
		}
	}
	
	public void setAborting(boolean aborting){//结束
		this.aborting=aborting;
	}
	
	public void closeNet(){
		try{
			setAborting(true);
			if(os != null)
			{
				os.close();
				os = null;
			}
			if(is != null)
			{
				is.close();
				is = null;
			}
			if(socket != null)
			{
				socket.close();
				socket = null;
			}
			thread = null;
			Print.printlnStr("释放网络连接成功");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void connectServer(){//连接服务器
		// Resets host and port to the static login values; they only take effect if no thread is
		// running, since start otherwise does nothing.
		this.url=loginUrl;
		this.port=loginPort;
		start();
	}
}
