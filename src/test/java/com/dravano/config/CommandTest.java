/*
 * Checks frames against literal bytes: a command is 0x16, 'M', CR, the name, any parameter and
 * '.'.
 */
package com.dravano.config;

import static org.junit.Assert.*;

import com.dravano.bean.MessageSending;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CommandTest {
	private static byte[] ascii(String str) {
		return str.getBytes(StandardCharsets.US_ASCII);
	}

	@Test
	public void messageSendingBuildsTheFrames() throws Exception {
		assertArrayEquals(ascii("\u0016M\rTRGSTO3000."), new MessageSending(ascii("TRGSTO"), ascii("3000")).getmCompleteCMD());
		assertArrayEquals(ascii("\u0016M\rDEFALT."), new MessageSending(ascii("DEFALT"), null).getmCompleteCMD());
		assertArrayEquals(Command.START_SCAN, new MessageSending().getmCompleteCMD());
	}

	@Test
	public void buildCMDWithoutPrefixOrBody() {
		// buildCMD is expected to give null for a null body, and to give back START_SCAN itself
		// when there is no prefix.
		assertNull(Command.buildCMD(Command.CMD_PERFIX, null, null, new byte[]{Command.CMD_SUFFIX}));
		assertSame(Command.START_SCAN, Command.buildCMD(null, Command.START_SCAN, null, null));
		assertNull(Command.buildCMD(null, ascii("DEFALT"), null, null));
	}

	@Test
	public void converterAndFormat() {
		assertNull(Command.ConverterCMD("NOSUCH"));
		assertArrayEquals(ascii("P_NAME"), Command.ConverterCMD("P_NAME"));
		// Each character becomes two hex digits of its ASCII code: 'P' is 0x50 and '_' is 0x5F.
		assertArrayEquals(ascii("505F"), Command.stringToCMDFormat("P_"));
	}
}
