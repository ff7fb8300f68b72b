/*
 * Builds and parses one protocol message in a growable byte array: a 16-byte header at fixed
 * offsets, then a payload. Header fields are written in place by their setters. Payload values are
 * appended at iWPos and consumed at iRPos, and both cursors start just past the header. Reads
 * never throw on short data; they record an error, still advance, and return a sentinel, so
 * callers read a whole record and then check CheckError once. CommandPackage moves messages in and
 * out through CmdSize, GetCmd and Copy.
 */
package com.lansatec.net;

import com.lansatec.util.MyDataInputStream;
import com.lansatec.util.MyDataOutputStream;
import com.lansatec.util.Tools;

public class CommandMessage {

    public static int account = -1;			// 设置账号id
    public static int VailateKey = -1;
    /// <summary>
    /// Command Protocol
    //-----CMD------ACTION-----------EXTENSION--EXTENSION_1-------DATASIZE
    //--2Byte------2Byte--------------4Byte-----4Byte---------------4Byte---------- Max to (Command Size - 16Byte )
	//--------------------------------------------------------------------
	//|		CMD	   |	ACTION		 |	  EXTENSION   |  EXTENSION_1   |	DATASIZE	|  DATA	
	//--------------------------------------------------------------------
    /// </summary>
	final public static int COMMAND_INCREMENT=256;
	final public static int DEFAULT_COMMAND_SIZE=512;
	
	final public static int CMD_BYTE_POS=0;
	final public static int CMD_BYTE_LEN=2;
	
	final public static int ACTION_BYTE_POS=2;
	final public static int ACTION_BYTE_LEN=2;

	final public static int EXTENSION_BYTE_POS=4;
	final public static int EXTENSION_BYTE_LEN=4;

	final public static int EXTENSION1_BYTE_POS=8;
	final public static int EXTENSION1_BYTE_LEN=4;
	
	final public static int DATASIZE_BYTE_POS=12;
	final public static int DATASIZE_BYTE_LEN=4;

	final public static int DATA_BEGIN_POS=16;


	/**
	 * Whole wire image with the header at offset 0; bytes past iWPos are spare room, so the array
	 * length is not the message length.
	 */
	public byte[] iCmdData;
	private int iError;
	private int iBufSize;
	/**
	 * Absolute write index; because writes append here, it is also the total message length
	 * including the header.
	 */
	public int iWPos;
	/**
	 * Absolute read index; after an error it can sit past iWPos, which keeps later reads failing.
	 */
	public int iRPos;


	//Constructor
	public CommandMessage()
	{
		iCmdData=new byte[DEFAULT_COMMAND_SIZE];
		iBufSize=DEFAULT_COMMAND_SIZE;
		Reset();
	}

	public CommandMessage(short aCmd)
	{
		iCmdData=new byte[DEFAULT_COMMAND_SIZE];
		iBufSize=DEFAULT_COMMAND_SIZE;
		Reset();
		PutCmd(aCmd);
	}
	
	//Write

	public void PutCmd(short aCmd)
	{
		// Low byte first, so code 100 becomes bytes 100 and 0; Cmd() decodes the same order with
		// shifts.
		iCmdData[CMD_BYTE_POS]=(byte)((aCmd)&0xFF);
		iCmdData[CMD_BYTE_POS+1]=(byte)((aCmd>>8)&0xFF);
	}
	
	public short getCmd()
	{
		byte[] buf = new byte[Tools.sizeofShort()];
		System.arraycopy(iCmdData, CMD_BYTE_POS, buf, 0, Tools.sizeofShort());
		return MyDataInputStream.getShort(buf);
	}

	public void PutAction(short aAction)
	{
		iCmdData[ACTION_BYTE_POS]=(byte)((aAction)&0xFF);
		iCmdData[ACTION_BYTE_POS+1]=(byte)((aAction>>8)&0xFF);
	}
	
	public short getAction()
	{
		byte[] buf = new byte[Tools.sizeofShort()];
		System.arraycopy(iCmdData, ACTION_BYTE_POS, buf, 0, Tools.sizeofShort());
		return MyDataInputStream.getShort(buf);
	}

	public void PutExtension(int aExt)
	{
		iCmdData[EXTENSION_BYTE_POS]=(byte)(aExt & 0xFF);
		iCmdData[EXTENSION_BYTE_POS+1]=(byte)((aExt>>8)&0xFF);
		iCmdData[EXTENSION_BYTE_POS+2]=(byte)((aExt>>16)&0xFF);
		iCmdData[EXTENSION_BYTE_POS+3]=(byte)((aExt>>24)&0xFF);
	}

	public void PutExtension_1(int aExt)
	{
		iCmdData[EXTENSION1_BYTE_POS]=(byte)(aExt & 0xFF);
		iCmdData[EXTENSION1_BYTE_POS+1]=(byte)((aExt>>8)&0xFF);
		iCmdData[EXTENSION1_BYTE_POS+2]=(byte)((aExt>>16)&0xFF);
		iCmdData[EXTENSION1_BYTE_POS+3]=(byte)((aExt>>24)&0xFF);
	}

	public void SetDataSize(int aSize)
	{
		// No payload write updates this field. PopNext reads it as the payload length after the
		// 16-byte header. It must equal CmdSize() minus 16 by the time the message is pushed into
		// a CommandPackage, or the receiving side splits the package at the wrong place.
		iCmdData[DATASIZE_BYTE_POS]=(byte)(aSize & 0xFF);
		iCmdData[DATASIZE_BYTE_POS+1]=(byte)((aSize>>8)&0xFF);
		iCmdData[DATASIZE_BYTE_POS+2]=(byte)((aSize>>16)&0xFF);
		iCmdData[DATASIZE_BYTE_POS+3]=(byte)((aSize>>24)&0xFF);
	}
	
	public int getDataSize()
	{
		byte[] buf = new byte[Tools.sizeofInt()];
		System.arraycopy(iCmdData, DATASIZE_BYTE_POS, buf, 0, Tools.sizeofInt());
		return MyDataInputStream.getInt(buf);
	}

	//Command Modify
	public void Reset()
	{
		// Rewinds both cursors to the payload start and clears the error, but leaves every byte,
		// header included, untouched.
		iError=0;
		iWPos=DATA_BEGIN_POS;
		iRPos=DATA_BEGIN_POS;//(Byte)
	}

	public void SeekWPos(int pos){
		// Positions are payload-relative: SeekWPos(0) gives index 16 and SeekWPos(4) gives 20.
		iWPos = pos + DATA_BEGIN_POS;
	}

	public void SeekRPos(int pos){
		iRPos = pos + DATA_BEGIN_POS;
	}
	
	//Command Read
	public short Cmd()
	{
		// Each byte is masked before combining so a negative low byte does not sign-extend over
		// the high byte; the int readers below use the same pattern.
		return (short)((iCmdData[CMD_BYTE_POS]&0xFF)|((iCmdData[CMD_BYTE_POS+1]<<8)&0xFF00));
	}

	public short Action()
	{
		return (short)((iCmdData[ACTION_BYTE_POS]&0xFF)|((iCmdData[ACTION_BYTE_POS+1]<<8)&0xFF00));
	}

	public int Extension()
	{
		return (iCmdData[EXTENSION_BYTE_POS]&0xFF)|((iCmdData[EXTENSION_BYTE_POS+1]<<8)&0xFF00)|((iCmdData[EXTENSION_BYTE_POS+2]<<16)&0xFF0000)|((iCmdData[EXTENSION_BYTE_POS+3]<<24)&0xFF000000);
	}

	public int Extension_1()
	{
		return (iCmdData[EXTENSION1_BYTE_POS]&0xFF)|((iCmdData[EXTENSION1_BYTE_POS+1]<<8)&0xFF00)|((iCmdData[EXTENSION1_BYTE_POS+2]<<16)&0xFF0000)|((iCmdData[EXTENSION1_BYTE_POS+3]<<24)&0xFF000000);
	}
	
	//Command Data Operate
	public int CmdSize()
	{
		return iWPos;
	}

	public byte[] GetCmd()
	{
		// Returns the live internal array, not a copy; only the first CmdSize() bytes matter, and
		// a later Resize swaps in a new array.
		return iCmdData;
	}

	//Buffer Modify Operations
	public void Resize(int aNewSize)
	{
		// Grows by aNewSize bytes rather than to aNewSize, keeping the old contents; from 512,
		// Resize(256) yields 768.
		byte[] iSrcBuf=iCmdData;
		iCmdData=new byte[iBufSize+aNewSize];
		System.arraycopy(iSrcBuf, 0, iCmdData, 0, iBufSize);
		iBufSize+=aNewSize;
	}

	public void Copy(byte[] aPkg,int off,int aSize)
	{
		// Because Resize adds aSize to the current length, the buffer always ends up at least
		// aSize long.
		if(aSize>iBufSize)
		{
			Resize(aSize);
		}
		// Reset comes first so reading starts at the copied message's payload; iWPos is then set
		// to the copied length, header included.
		Reset();
		System.arraycopy(aPkg, off, iCmdData, 0, aSize);
		iWPos=aSize;
	}


	public void Duplicate(CommandMessage aOther)
	{
		// Only the other message's used bytes are copied; the read cursor restarts at the payload
		// and the write cursor matches the source.
		if(aOther.iWPos>iBufSize)Resize(aOther.iWPos);
		System.arraycopy(aOther.iCmdData, 0, iCmdData, 0, aOther.iWPos);
		Reset();
		iWPos=aOther.iWPos;
	}

	///Write Data Items to Command
	public void WriteFloat(float aValue)
	{
		// Passing iBufSize+COMMAND_INCREMENT to the additive Resize more than doubles the buffer:
		// 512 becomes 1280.
		if(iWPos+Tools.sizeofFloat()>iBufSize)Resize(iBufSize+COMMAND_INCREMENT);
		byte[] buf = MyDataOutputStream.getFloatBytes(aValue);
		System.arraycopy(buf, 0, iCmdData, iWPos,Tools.sizeofFloat());
		iWPos+=Tools.sizeofFloat();
	}

	///Write Data Items to Command
	public void WriteInt(int aValue)
	{
		if(iWPos+Tools.sizeofInt()>iBufSize)Resize(iBufSize+COMMAND_INCREMENT);
		byte[] buf = MyDataOutputStream.getIntBytes(aValue);
		System.arraycopy(buf, 0, iCmdData, iWPos,Tools.sizeofInt());
		iWPos+=Tools.sizeofInt();
	}

	public void WriteShort(short aValue)
	{
		if(iWPos+Tools.sizeofShort()>iBufSize)Resize(iBufSize+COMMAND_INCREMENT);
		byte[] buf = MyDataOutputStream.getShortBytes(aValue);
		System.arraycopy(buf, 0, iCmdData, iWPos,Tools.sizeofShort());
		iWPos+=Tools.sizeofShort();
	}
	
	public void WriteUShort(short aValue)
	{
		if(iWPos+Tools.sizeofShort()>iBufSize)
			Resize(iBufSize+COMMAND_INCREMENT);
		byte[] buf = MyDataOutputStream.getShortBytes(aValue);
		System.arraycopy(buf, 0, iCmdData, iWPos,Tools.sizeofShort());
		iWPos+=Tools.sizeofShort();
	}

	public void WriteByte(byte aValue)
	{
		if(iWPos+Tools.sizeofByte()>iBufSize)Resize(iBufSize+COMMAND_INCREMENT);
		byte[] buf = new byte[]{aValue};
		System.arraycopy(buf, 0, iCmdData, iWPos,Tools.sizeofByte());
		iWPos+=Tools.sizeofByte();
	}

	public void WriteUByte(byte aValue){
		if(iWPos+Tools.sizeofByte()>iBufSize)Resize(iBufSize+COMMAND_INCREMENT);
		byte[] buf = new byte[]{aValue};
		System.arraycopy(buf, 0, iCmdData, iWPos,Tools.sizeofByte());
		iWPos+=Tools.sizeofByte();
	}

	public void WriteBinary(byte[] aValue,int aSize)
	{
		// The value is laid out as a length prefix followed by the raw bytes. The check reserves
		// room for both, and growth covers the whole size when it exceeds one increment.
		int size = aSize + Tools.sizeofShort();
		if (iWPos + size > iBufSize){
			if (size > COMMAND_INCREMENT)Resize(iBufSize + size);
			else Resize(iBufSize + COMMAND_INCREMENT);
		}
		byte[] buf = MyDataOutputStream.getShortBytes((short)aSize);
		System.arraycopy(buf, 0, iCmdData, iWPos,Tools.sizeofShort());
		iWPos+=Tools.sizeofShort();
		// Only the first aSize bytes of aValue are sent; a shorter array makes arraycopy throw
		// IndexOutOfBoundsException.
		System.arraycopy(aValue, 0, iCmdData, iWPos, aSize);
		iWPos += aSize;
	}

	public void WriteString(String aString){
		// Encodes with the platform default charset. The prefix counts the bytes plus a trailing
		// zero, so "abc" is written as prefix 4, then a, b, c and 0.
		short aSize = (short)aString.getBytes().length;
		short size = (short)(Tools.sizeofShort() + aSize + 1);
		if (iWPos + size > iBufSize){
			if (size > COMMAND_INCREMENT)Resize(iBufSize + size);
			else Resize(iBufSize + COMMAND_INCREMENT);
		}
		byte[] buf = MyDataOutputStream.getShortBytes((short)(aSize + 1));
		System.arraycopy(buf, 0, iCmdData, iWPos,Tools.sizeofShort());
		iWPos+=Tools.sizeofShort();
		System.arraycopy(aString.getBytes(), 0, iCmdData, iWPos, aSize);
		iWPos += aSize;
		iCmdData[iWPos] = 0;
		iWPos += 1;
	}

	public void WriteWString(String aString){
		WriteString(aString);
	}

	/// Read Data Items From Commands
	public float ReadFloat()
	{
		// Sentinel for an underrun; 1e-5f is also a legal value, so only CheckError tells them
		// apart.
		float value=1e-5f;
		if(iRPos+Tools.sizeofFloat()>iWPos)
		{
			// Advancing anyway leaves iRPos beyond iWPos, so each later read of this message fails
			// too and iError stays -1.
			iError=-1;
			iRPos+=Tools.sizeofFloat();
		}
		else
		{
			byte[] buf = new byte[Tools.sizeofFloat()];
			System.arraycopy(iCmdData, iRPos, buf, 0,Tools.sizeofFloat());
			value = MyDataInputStream.getFloat(buf);
			iRPos+=Tools.sizeofFloat();
		}
		return value;
	}
	
	public long ReadLong()
	{
		long value=0x0000FFFF;
		if(iRPos+Tools.sizeofLong()>iWPos)
		{
			iError=-1;
			iRPos+=Tools.sizeofLong();
		}
		else
		{
			byte[] buf = new byte[Tools.sizeofLong()];
			System.arraycopy(iCmdData, iRPos, buf, 0,Tools.sizeofLong());
			value = MyDataInputStream.getLong(buf);
			iRPos+=Tools.sizeofLong();
		}
		return value;
	}
	/// Read Data Items From Commands
	public int ReadInt()
	{
		int value=-1;
		if(iRPos+Tools.sizeofInt()>iWPos)
		{
			iError=-1;
			iRPos+=Tools.sizeofInt();
		}
		else
		{
			byte[] buf = new byte[Tools.sizeofInt()];
			System.arraycopy(iCmdData, iRPos, buf, 0,Tools.sizeofInt());
			value = MyDataInputStream.getInt(buf);
			iRPos+=Tools.sizeofInt();
		}
		return value;
	}

	public int ReadUInt()
	{
		// Same decoding as ReadInt with no widening, so values above the signed range come back
		// negative.
		int value =  -1;
		if(iRPos+Tools.sizeofInt()>iWPos)
		{
			iError=-1;
			iRPos+=Tools.sizeofInt();
		}
		else
		{
			byte[] buf = new byte[Tools.sizeofInt()];
			System.arraycopy(iCmdData, iRPos, buf, 0,Tools.sizeofInt());
			value = MyDataInputStream.getInt(buf);
			iRPos+=Tools.sizeofInt();
		}
		return value;
	}

	public short ReadShort()
	{
		short value= -1;
		if(iRPos+Tools.sizeofShort()>iWPos)
		{
			iError=-1;
			iRPos+=Tools.sizeofShort();
		}
		else
		{
			byte[] buf = new byte[Tools.sizeofShort()];
			System.arraycopy(iCmdData, iRPos, buf, 0,Tools.sizeofShort());
			value = MyDataInputStream.getShort(buf);
			iRPos+=Tools.sizeofShort();
		}
		return value;
	}

	public short ReadUShort()
	{
		short value =  -1;
		if(iRPos+Tools.sizeofShort()>iWPos)
		{
			iError=-1;
			iRPos+=Tools.sizeofShort();
		}
		else
		{
			byte[] buf = new byte[Tools.sizeofShort()];
			System.arraycopy(iCmdData, iRPos, buf, 0,Tools.sizeofShort());
			value = MyDataInputStream.getShort(buf);
			iRPos+=Tools.sizeofShort();
		}
		return value;
	}

	public byte  ReadByte()
	{
		byte value =  (byte)0xFF;
		if(iRPos+Tools.sizeofByte()>iWPos)
		{
			iError=-1;
			iRPos+=Tools.sizeofByte();
		}
		else
		{
			byte[] buf = new byte[Tools.sizeofByte()];
			System.arraycopy(iCmdData, iRPos, buf, 0,Tools.sizeofByte());
			value = MyDataInputStream.getByte(buf);
			iRPos+=Tools.sizeofByte();
		}
		return value;
	}

	public byte ReadUByte()
	{
		byte value = (byte)0xFF;
		if(iRPos+Tools.sizeofByte()>iWPos)
		{
			iError=-1;
			iRPos+=Tools.sizeofByte();
		}
		else
		{
			byte[] buf = new byte[Tools.sizeofByte()];
			System.arraycopy(iCmdData, iRPos, buf, 0,Tools.sizeofByte());
			value = MyDataInputStream.getByte(buf);
			iRPos+=Tools.sizeofByte();
		}
		return value;
	}

	public byte[] ReadBinary()
	{
		byte[] c = null;
		// The mask limits the prefix to 0..65535. If the prefix itself was missing, ReadUShort
		// gives -1, which masks to 65535, overruns iWPos and yields null.
		int aSize = ReadUShort() & 0xFFFF;
		if (iRPos + aSize > iWPos)
		{
			iError = -1;
			iRPos += aSize;
			return null;
		}
		c = new byte[aSize];
		System.arraycopy(iCmdData, iRPos, c, 0, aSize);
		iRPos += aSize;
		return c;
	}

	public String ReadString(){
		byte[] c = null;
		int aSize = ReadShort() & 0xFFFF;
		// A prefix of 0 cannot hold the terminator and is rejected with null, as is one that runs
		// past the written data.
		if(aSize<1 || iRPos+aSize>iWPos){
			iError=-1;
			iRPos+=aSize;
			return null;
		}
		// Drops the counted terminator: prefix 4 gives 3 text bytes, and the extra increment below
		// skips the zero.
		aSize -= 1;
		c = new byte[aSize];
		System.arraycopy(iCmdData, iRPos, c, 0, aSize);
		iRPos += aSize;
		iRPos++;
		// Decoded with the platform default charset, which matches WriteString only when both ends
		// use the same one.
		return new String(c);
	}

	public String ReadWString(){
		return ReadString();
	}

	/// Error CheckError Function
	public int  CheckError()
	{
		// Set to -1 by any read underrun and cleared only by Reset, which Copy and Duplicate both
		// call.
		return iError;
	}

}
