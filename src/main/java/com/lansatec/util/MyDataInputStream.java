/*
 * Reads little-endian primitives and length-prefixed strings from a wrapped DataInputStream, in
 * the byte layouts MyDataOutputStream writes, and offers static helpers that decode the same
 * layouts from byte arrays. Each stream reader catches every exception, prints it and returns -1
 * or null, so callers get a sentinel value, not an exception. NetPoster reads its package length
 * through readInt.
 */
package com.lansatec.util;

import java.io.DataInputStream;
import java.io.InputStream;

public class MyDataInputStream
{
	private DataInputStream dis;
	
	public MyDataInputStream(InputStream fis){
		this.dis = new DataInputStream(fis);
	}
	
	public static int getRaw4Bytes(byte[] bytes)
	{
		// Byte 0 is least significant, and each shifted byte is masked to drop sign extension:
		// {0x34, 0x12, 0x00, 0x00} gives 0x1234, and a 0xFF byte adds 0xFF, not -1.
		int result = 0;
		result = result | (bytes[3] << 24 & 0xff000000);
		result = result | (bytes[2] << 16 & 0xff0000);
		result = result | (bytes[1] << 8 & 0xff00);
		result = result | (bytes[0] & 0xff);
		return result;
	}
	
	private static long getRaw8Bytes(byte[] bytes)
	{
		// In the eight-byte layout, bytes 0..3 hold the high 32 bits and bytes 4..7 the low 32
		// bits, each half little-endian, matching toRaw8Bytes; byte 3 needs no mask because
		// shifting by 56 pushes its sign bits out.
		long result = 0;
		result = result | ((long)bytes[3] << 56);
		result = result | ((long)bytes[2] << 48 & 0xff000000000000L);
		result = result | ((long)bytes[1] << 40 & 0xff0000000000L);
		result = result | ((long)bytes[0] << 32 & 0xff00000000L);
		result = result | ((long)bytes[7] << 24 & 0xff000000L);
		result = result | ((long)bytes[6] << 16 & 0xff0000L);
		result = result | ((long)bytes[5] << 8 & 0xff00L);
		result = result | (bytes[4] & 0xffL);
		return result;
	}

	/**单字节读取*/
	public byte readByte() 
	{
		byte result = -1;
		try
		{
			byte[] bytes = new byte[1];
			this.dis.read(bytes);
			result = bytes[0];
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public short readShort() 
  {
		short result = -1;
		try 
		{
			byte[] bytes = new byte[2];
			this.dis.read(bytes);
			// Cleared to 0, so -1 remains only when the read throws.
			result = 0;
			result = (short) (result | (bytes[1] << 8 & 0xff00));
			result = (short) (result | (bytes[0] & 0xff));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public int readInt()
	{
		int result = -1;
		try
		{
			byte[] bytes = new byte[4];
			this.dis.read(bytes);
			result = getRaw4Bytes(bytes);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return result;
	}

	public long readLong() 
	{
		long result = -1L;
		try
		{
			byte[] bytes = new byte[8];
			this.dis.read(bytes);
			result = getRaw8Bytes(bytes);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public float readFloat() 
	{
		float result = -1;
		try
		{
			byte[] bytes = new byte[4];
			this.dis.read(bytes);
			result = Float.intBitsToFloat(getRaw4Bytes(bytes));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public double readDouble() 
	{
		double result = -1;
		try
		{
			byte[] bytes = new byte[8];
			this.dis.read(bytes);
			result = Double.longBitsToDouble(getRaw8Bytes(bytes));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public String readUNICODE() {
		try
		{
			// The prefix counts bytes, not characters; each pair is one UTF-16 unit read low byte
			// first, the order writeUNICODE produces.
			int size = readInt();
			byte[] buf = new byte[size];
			this.dis.read(buf, 0, size);
			StringBuffer str = new StringBuffer("");
			int i = 0;
			short temp;
			while (i < size)
			{
				temp = 0;
				temp = (short) (temp | (buf[i++] & 0xFF));
				temp = (short) (temp | ((buf[i++] << 8) & 0xFF00));
				str.append((char) temp);
			}
			return str.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public String readUTF(){
		String result = null;
		try {
			// Unlike the other string readers, this one uses DataInputStream's own format, whose
			// length prefix is big-endian.
			result = this.dis.readUTF();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String readUTF8() 
	{
		String result = null;
		try
		{
			int size = readInt();
			// An int prefix of 0 yields an empty string without reading further.
			if (size == 0)
			{
				result = "";
			}
			else
			{
				byte[] bytes = new byte[size];
				this.dis.read(bytes);
				result = new String(bytes, "utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String readGB2312() 
	{
		String result = null;
		try
		{
			// GB2312 strings carry a two-byte little-endian length, not the four-byte one readUTF8
			// uses.
			short size = readShort();
			if (size == 0)
			{
				result = "";
			}
			else
			{
				byte[] bytes = new byte[size];
				this.dis.read(bytes);
				result = new String(bytes, "gb2312");
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public void read(byte[] bytes) 
	{
		try 
		{
			this.dis.read(bytes);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void close() 
	{
		try 
		{
			this.dis.close();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**读取单字节数据
	 * @param bytes:字节流
	 * @return byte*/
	public static byte getByte(byte[] bytes)
	{
		return bytes[0];
	}

	/**读取2字节数据 小端数
	 * @param bytes:字节流
	 * @return short*/
	public static short getShort(byte[] bytes)
  {
    return (short) (bytes[1] << 8 & 0xff00 | bytes[0] & 0xff);
  }

	/**读取4字节数据 小端数
	 * @param bytes:字节流
	 * @return int*/
	public static int getInt(byte[] bytes)
  {
    return getRaw4Bytes(bytes);
  }
  
	/**读取8字节数据
  * @param bytes:字节流
	 * @return long*/
  public static long getLong(byte[] bytes)
  {
		// Uses the split-word eight-byte layout, not plain little-endian order.
		return getRaw8Bytes(bytes);
	}

	/**读取4字节数据 float数
	 * @param bytes:字节流
	 * @return float*/
	public static float getFloat(byte[] bytes)
	{
		return Float.intBitsToFloat(getRaw4Bytes(bytes));
	}

  /**读取8字节数据 double数
  * @param bytes:字节流
	 * @return double*/
	public static double getDouble(byte[] bytes)
  {
    return Double.longBitsToDouble(getRaw8Bytes(bytes));
  }
	
	public DataInputStream getDis()
	{
	    return dis;
	}
}
