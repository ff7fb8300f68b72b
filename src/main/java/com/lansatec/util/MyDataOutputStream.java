/*
 * Writes the inverse of MyDataInputStream's layouts: little-endian shorts and ints, eight-byte
 * values as high word then low word, and strings with byte-count prefixes. Each writer catches and
 * prints exceptions, so the caller never sees a failed write; the static get*Bytes helpers return
 * the same encodings as arrays.
 */
package com.lansatec.util;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class MyDataOutputStream
{
	private DataOutputStream dos;
	
	public MyDataOutputStream(OutputStream fos)
	{
		this.dos = new DataOutputStream(fos);
	}
	
	public static byte[] toRaw4Bytes(int value)
	{
		byte[] result = new byte[4];
		// Least significant byte first: 0x1234 becomes {0x34, 0x12, 0x00, 0x00}.
		result[0] = (byte) (value & 0xff);
		result[1] = (byte) (value >> 8 & 0xff);
		result[2] = (byte) (value >> 16 & 0xff);
		result[3] = (byte) (value >> 24 & 0xff);
		return result;
	}
	
	private static byte[] toRaw8Bytes(long value)
	{
		byte[] result = new byte[8];
		// The low 32 bits go to bytes 4..7 and the high 32 bits to bytes 0..3, so 1L becomes seven
		// zero bytes with byte 4 set to 1.
		result[4] = (byte) (value & 0xffL);
		result[5] = (byte) (value >> 8 & 0xffL);
		result[6] = (byte) (value >> 16 & 0xffL);
		result[7] = (byte) (value >> 24 & 0xffL);
		result[0] = (byte) (value >> 32 & 0xffL);
		result[1] = (byte) (value >> 40 & 0xffL);
		result[2] = (byte) (value >> 48 & 0xffL);
		result[3] = (byte) (value >> 56 & 0xffL);
		return result;
	}

	public void writeByte(int value) 
	{
		try
		{
			byte[] bytes = new byte[1];
			bytes[0] = (byte)value;
			this.dos.write(bytes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void writeShort(int value) 
	{
		try
		{
			byte[] bytes = new byte[2];
			// Only the low 16 bits of value are kept, low byte first; 0x10005 is written as {5,
			// 0}, the same as 5.
			bytes[1] = (byte) ((value & 0xff00) >> 8);
			bytes[0] = (byte) value;
			this.dos.write(bytes);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void writeInt(int value) 
	{
		try 
		{
			this.dos.write(toRaw4Bytes(value));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void writeLong(long value) 
	{
		try
		{
			this.dos.write(toRaw8Bytes(value));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void writeFloat(float value) 
	{
		try
		{
			this.dos.write(toRaw4Bytes(Float.floatToIntBits(value)));
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void writeDouble(double value) 
	{
		try
		{
			this.dos.write(toRaw8Bytes(Double.doubleToLongBits(value)));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void writeUNICODE(String str) {
		try {
			byte[] buf = str.getBytes("UNICODE");
			// Skips the first two encoded bytes and writes each following pair in reverse order;
			// the count excludes those two bytes and is never negative.
			int size = Math.max(buf.length - 2, 0);
			writeInt(size);
			for (int i = 0; i < size; i += 2) {
				dos.writeByte(buf[i + 2 + 1]);
				dos.writeByte(buf[i + 2]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void writeUTF(String str)
	{
		try 
		{
			this.dos.writeUTF(str);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void writeGB2312(String str)
	{
		try
		{
			byte[] bytes = str.getBytes("gb2312");
			// The length is written as a two-byte little-endian short, the prefix readGB2312
			// expects.
			writeShort(bytes.length);
			this.dos.write(bytes);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void write(byte[] bytes)
	{
		try
		{
			this.dos.write(bytes);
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
			this.dos.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**通用方法 获取short bytes*/
	public static byte[] getShortBytes(short value){
		byte[] result = new byte[2];
		result[1] = (byte) ((value & 0xff00) >> 8);
		result[0] = (byte) value;
		return result;
	}

	/**通用方法 获取int bytes*/
	public static byte[] getIntBytes(int value){
		return toRaw4Bytes(value);
	}
	
	/**通用方法 获取float bytes*/
	public static byte[] getFloatBytes(float value){
		return toRaw4Bytes(Float.floatToIntBits(value));
	}
}
