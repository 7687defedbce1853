package com.dravano.bean;

import static org.junit.Assert.*;

import com.dravano.config.Command;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class MessageReceivingTest {
	private static byte[] ascii(String str) {
		return str.getBytes(StandardCharsets.US_ASCII);
	}

	@Test
	public void queryReply() {
		MessageReceiving msg = new MessageReceiving(ascii("P_NAMEXYZ\u0006!"));
		assertArrayEquals(ascii("P_NAME"), msg.getmCMD());
		assertArrayEquals(ascii("XYZ"), msg.getmReturnParaValue());
		assertEquals(Command.ACK, msg.getmACKCode());
		assertEquals(Command.QUERY_SUCCESSED, msg.getmQuerySuffix());
		assertEquals(0, msg.getmSetSuffix());
	}

	@Test
	public void setReplyAfterOtherBytes() {
		MessageReceiving msg = new MessageReceiving(ascii("..PAPPST\u0006."));
		assertArrayEquals(ascii("PAPPST"), msg.getmCMD());
		assertArrayEquals(ascii("PAPPST\u0006."), msg.getmCompleteReturnValue());
		assertNull(msg.getmReturnParaValue());
		assertEquals(Command.CMD_SUFFIX, msg.getmSetSuffix());
		assertEquals(0, msg.getmQuerySuffix());
	}

	@Test
	public void noKnownCommand() {
		MessageReceiving msg = new MessageReceiving(ascii("PWRNOL15\u0006."));
		assertNull(msg.getmCMD());
		assertEquals(0, msg.getmACKCode());
	}
}
