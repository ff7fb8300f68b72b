/*
 * Batches command messages into one buffer and splits a received buffer back into messages. An
 * 8-byte header holds a package size and a command count, set only through their setters, and
 * whole messages follow back to back from offset 8. Push appends at iWPos, while PopNext walks
 * iRPos forward, sizing each message from the data-size field in its own header.
 */
package com.lansatec.net;

import com.lansatec.util.MyDataInputStream;
import com.lansatec.util.Print;
import com.lansatec.util.Tools;

public class CommandPackage {

	public byte[] iPackage;
	public int    iBufSize;
	public int    iMaxSize = MAX_PACKAGE_SIZE;
	public int    iError;
	public int    iWPos;
	public int  iRPos;
	/**
	 * When false, the buffer never grows and an oversize Push or Duplicate fails; both
	 * constructors set it true.
	 */
	public boolean iFreePackage;
	
	final public static int PACKAGESIZE_BYTE_POS=0;
	final public static int PACKAGESIZE_BYTE_LEN=4;
	
	final public static int CMDCOUNT_BYTE_POS=4;
	final public static int CMDCOUNT_BYTE_LEN=4;

	final public static int PACKAGE_DATA_BEGIN_POS=8;
	final public static int MIN_PACKAGE_SIZE=8;
	
	final public static int MAX_PACKAGE_SIZE = 16*1024*5;
	final public static int DEFAULT_PACKAGE_SIZE =16*512;
	final public static int PACKAGE_INCREMENT = 16*512;
	
	public void setPackageSize(int size){
		// Little-endian like the message header; neither Push nor Reset writes these bytes.
		iPackage[PACKAGESIZE_BYTE_POS] = (byte)(size & 0xFF);
		iPackage[PACKAGESIZE_BYTE_POS+1] = (byte)((size >> 8) & 0xFF);
		iPackage[PACKAGESIZE_BYTE_POS+2] = (byte)((size >> 16) & 0xFF);
		iPackage[PACKAGESIZE_BYTE_POS+3] = (byte)((size >> 24) & 0xFF);
	}
	
	public int getPackageSize(){
		byte[] buf = new byte[Tools.sizeofInt()];
		System.arraycopy(iPackage, PACKAGESIZE_BYTE_POS, buf, 0, Tools.sizeofInt());
		return MyDataInputStream.getInt(buf);
	}
	
	public void setCmdCount(int count){
		iPackage[CMDCOUNT_BYTE_POS] = (byte)(count & 0xFF);
		iPackage[CMDCOUNT_BYTE_POS+1] = (byte)((count >> 8) & 0xFF);
		iPackage[CMDCOUNT_BYTE_POS+2] = (byte)((count >> 16) & 0xFF);
		iPackage[CMDCOUNT_BYTE_POS+3] = (byte)((count >> 24) & 0xFF);
	}
	
	public int getCmdCount(){
		byte[] buf = new byte[Tools.sizeofInt()];
		System.arraycopy(iPackage, CMDCOUNT_BYTE_POS, buf, 0, Tools.sizeofInt());
		return MyDataInputStream.getInt(buf);
	}
	
	//Operate
	public boolean Resize(int aNewSize)
	{
		// Unlike CommandMessage.Resize, this sets the length absolutely and can shrink, keeping
		// only the first aNewSize bytes.
		if(aNewSize>iMaxSize)return false;
		byte[] iSrcBuf=iPackage;
		iPackage=new byte[aNewSize];
		System.arraycopy(iSrcBuf, 0, iPackage, 0, Math.min(iSrcBuf.length, aNewSize));
		iBufSize=aNewSize;
		return true;
	}
	public boolean Duplicate(byte[] aData,int aDataSize)
	{
		boolean bRet = false;
		// Reset runs before any check, so even a failed call leaves both cursors at 8. The copied
		// data includes the 8-byte header, which PopNext then skips.
		Reset();
		if(iFreePackage)
		{
			if(aDataSize>iBufSize)
			{
				if(!Resize(aDataSize+PACKAGE_INCREMENT))
				{
					return bRet;
				}
			}
			System.arraycopy( aData, 0, iPackage, 0, aDataSize);
			iWPos=aDataSize;
		}
		else
		{
			{
				if(aDataSize>iBufSize)
				{
					return bRet;
				}
				System.arraycopy(aData, 0, iPackage, 0, aDataSize );
				iWPos=aDataSize;
			}
		}
		return true;
	}

	public void Push(CommandMessage aCmd)
	{
		// When growth is allowed, the buffer grows to exactly the needed length, so each
		// overflowing Push reallocates.
		if(iWPos+aCmd.CmdSize()>iBufSize)
		{
			if(!iFreePackage)
			{
				iError=-1;
				return;
			}
			else if(!Resize(iWPos+aCmd.CmdSize()))
			{
				iError=-1;
				return;
			}
		}
		byte[] ptr=aCmd.GetCmd();
		System.arraycopy(ptr, 0, iPackage, iWPos, aCmd.CmdSize());
		iWPos+=aCmd.CmdSize();
	}


	public CommandPackage()
	{
		iPackage = new byte[DEFAULT_PACKAGE_SIZE];
		iBufSize = DEFAULT_PACKAGE_SIZE;
		iFreePackage = true;
		Reset();
	}

	public CommandPackage(byte[] aData,int aBufSize)
	{
		// Adopts the caller's array itself, not a copy; aBufSize is taken as its usable length
		// without comparing it to aData.length.
		iPackage = aData;
		iBufSize = aBufSize;
		iFreePackage = true;
		Reset();
	}

	//Read OP
	public int CommandCount()
	{
		return 0;
	}

	public byte[] DataBytes()
	{
		return iPackage;
	}

	public int DataSize()
	{
		return iWPos;
	}
	
	public boolean PopNext(CommandMessage aCmd){
		boolean bRet = false;
		if (iRPos < iWPos){
			// Fewer than 16 bytes left cannot hold a message header, so splitting stops with an
			// error.
			if (iWPos - iRPos < CommandMessage.DATA_BEGIN_POS){
				iError = -1;
				return bRet;
			}
			byte[] b = new byte[CommandMessage.DATASIZE_BYTE_LEN];
			System.arraycopy(iPackage, iRPos + CommandMessage.DATASIZE_BYTE_POS, b, 0, CommandMessage.DATASIZE_BYTE_LEN);
			int cmdLen = MyDataInputStream.getInt(b);
			Print.printlnStr("cmdLen="+cmdLen+" iRPos="+iRPos);
			// Example: with iRPos 8, iWPos 40 and a data size of 8, the check passes because 8 <=
			// 40-8-16. The call copies 24 bytes and moves iRPos to 32, and the next call fails the
			// header check with only 8 bytes left.
			if (cmdLen < 0 || cmdLen > iWPos - iRPos - CommandMessage.DATA_BEGIN_POS){
				iError = -1;
				return bRet;
			}
			cmdLen += CommandMessage.DATA_BEGIN_POS;
			aCmd.Copy(iPackage, iRPos, cmdLen);
			iRPos += cmdLen;
			bRet = true;
		}
		return bRet;
	}

	public void SetWPos(int aPos)
	{
		// Absolute index, unlike CommandMessage.SeekWPos; it includes the 8-byte header.
		iWPos = aPos;
	}

	//Read Pos Manage
	public void Reset()
	{
		iError=0;
		iRPos=PACKAGE_DATA_BEGIN_POS;
		iWPos=PACKAGE_DATA_BEGIN_POS;
	}
	public void Release()
	{
		// Drops the reference only for packages marked free; any later access to iPackage then
		// throws NullPointerException.
		if(iPackage != null && iFreePackage)
			iPackage = null;
	}
	public int BufferSize()
	{
		return iBufSize;
	}
	public boolean CheckIntegrity()
	{
		return true;
	}
	public int CheckError()
	{
		return iError;
	}
	
	
	public int MaxSize(){
		return iMaxSize;
	}
}
