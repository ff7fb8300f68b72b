/*
 * Tests that a CommandPackage carries commands intact. Commands holding each field type are
 * pushed, popped back in push order and read field by field. Truncated commands or bad length
 * fields must make reads fail, with -1 reported through CheckError.
 */
package com.lansatec.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandPackageTest {

	/**
	 * The helper asserts that PopNext succeeds, so each call yields the next command in push
	 * order.
	 */
	private static CommandMessage popped(CommandPackage pkg) {
		CommandMessage cmdMsg = new CommandMessage();
		assertTrue(pkg.PopNext(cmdMsg));
		return cmdMsg;
	}

	@Test
	public void commandsOfEachKindArePackedPoppedAndReadBack() {
		CommandMessage first = new CommandMessage(Cmd.CMD_LOGIC_NORMAL);
		first.PutAction(Cmd.ACTION_NORMAL_CHARGE);
		first.PutExtension(-2);
		first.PutExtension_1(0x12345678);
		first.WriteInt(-5);
		first.WriteShort((short) -300);
		first.WriteByte((byte) 7);
		first.WriteFloat(1.5f);
		first.WriteString("3000");
		first.WriteBinary(new byte[] {1, 2, 3}, 3);
		// The data size counts everything written after the header, so it is the total size minus
		// DATA_BEGIN_POS, and it must be set before Push.
		first.SetDataSize(first.CmdSize() - CommandMessage.DATA_BEGIN_POS);
		CommandMessage second = new CommandMessage((short) 7);
		second.WriteInt(42);
		// Its only data is one 4-byte int, so its data size is 4 and CmdSize is DATA_BEGIN_POS +
		// 4.
		second.SetDataSize(4);
		CommandPackage pkg = new CommandPackage();
		pkg.Push(first);
		pkg.Push(second);

		CommandMessage a = popped(pkg);
		assertEquals(Cmd.CMD_LOGIC_NORMAL, a.Cmd());
		assertEquals(Cmd.ACTION_NORMAL_CHARGE, a.getAction());
		assertEquals(-2, a.Extension());
		assertEquals(0x12345678, a.Extension_1());
		assertEquals(-5, a.ReadInt());
		assertEquals(-300, a.ReadShort());
		assertEquals(7, a.ReadByte());
		assertEquals(1.5f, a.ReadFloat(), 0f);
		assertEquals("3000", a.ReadString());
		assertArrayEquals(new byte[] {1, 2, 3}, a.ReadBinary());
		assertEquals(0, a.CheckError());

		CommandMessage b = popped(pkg);
		assertEquals(7, b.getCmd());
		assertEquals(CommandMessage.DATA_BEGIN_POS + 4, b.CmdSize());
		assertEquals(42, b.ReadInt());
		assertEquals(0, b.CheckError());
		// A read past those 4 bytes returns -1 and leaves CheckError at -1.
		assertEquals(-1, b.ReadInt());
		assertEquals(-1, b.CheckError());

		// Both commands have been popped, so nothing is left.
		assertFalse(pkg.PopNext(new CommandMessage()));
	}

	@Test
	public void popNextRefusesATruncatedCommand() {
		CommandMessage cmdMsg = new CommandMessage((short) 1);
		cmdMsg.WriteInt(1);
		// The command claims 8 bytes of data but holds only 4, so PopNext must reject it.
		cmdMsg.SetDataSize(8);
		CommandPackage pkg = new CommandPackage();
		pkg.Push(cmdMsg);
		assertFalse(pkg.PopNext(new CommandMessage()));
		assertEquals(-1, pkg.CheckError());

		CommandPackage shortHeader = new CommandPackage();
		// The write position stops one byte short of a whole command header after the package
		// header.
		shortHeader.SetWPos(CommandPackage.PACKAGE_DATA_BEGIN_POS + CommandMessage.DATA_BEGIN_POS - 1);
		assertFalse(shortHeader.PopNext(new CommandMessage()));
		assertEquals(-1, shortHeader.CheckError());
	}

	@Test
	public void lengthFieldsOutsideTheSignedRangeAreReadAsErrorsOrWhole() {
		// 40000 is above a signed short's maximum of 32767, so the length must be read whole and
		// not as a negative number.
		byte[] big = new byte[40000];
		big[39999] = 9;
		CommandMessage binary = new CommandMessage();
		binary.WriteBinary(big, big.length);
		assertArrayEquals(big, binary.ReadBinary());
		assertEquals(0, binary.CheckError());

		CommandMessage badStrings = new CommandMessage();
		// Length fields of 0 and -100 are both rejected: each ReadString gives null, and the next
		// read fails with -1.
		badStrings.WriteShort((short) 0);
		badStrings.WriteShort((short) -100);
		assertEquals(null, badStrings.ReadString());
		assertEquals(null, badStrings.ReadString());
		assertEquals(-1, badStrings.ReadInt());
		assertEquals(-1, badStrings.CheckError());
	}
}
