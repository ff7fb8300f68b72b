/*
 * Writes one value of each kind through MyDataOutputStream into a byte array, then reads them back
 * with MyDataInputStream in the same order. A mismatch in width or byte order between the pair
 * shows up as a wrong value or as shifted reads after it.
 */
package com.lansatec.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class MyDataStreamTest {

	@Test
	public void eachKindOfValueComesBackInOrder() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		MyDataOutputStream out = new MyDataOutputStream(bytes);
		out.writeByte(-7);
		out.writeShort(-300);
		out.writeInt(123456789);
		// The long lands at bytes 7 to 14, because the byte, short and int before it take 1 + 2 +
		// 4 = 7 bytes.
		out.writeLong(0x0102030405060708L);
		out.writeFloat(2.5f);
		out.writeDouble(-0.125);
		out.writeGB2312("你好ab");
		out.writeUNICODE("SLS 你好");
		out.writeUNICODE("");
		// A trailing int catches any bytes the strings left unread or read too far.
		out.writeInt(7);

		// 8-byte values go high word first, each word little-endian
		assertArrayEquals(new byte[] {4, 3, 2, 1, 8, 7, 6, 5}, Arrays.copyOfRange(bytes.toByteArray(), 7, 15));

		MyDataInputStream in = new MyDataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(-7, in.readByte());
		assertEquals(-300, in.readShort());
		assertEquals(123456789, in.readInt());
		assertEquals(0x0102030405060708L, in.readLong());
		assertEquals(2.5f, in.readFloat(), 0f);
		assertEquals(-0.125, in.readDouble(), 0);
		assertEquals("你好ab", in.readGB2312());
		assertEquals("SLS 你好", in.readUNICODE());
		assertEquals("", in.readUNICODE());
		assertEquals(7, in.readInt());
	}
}
