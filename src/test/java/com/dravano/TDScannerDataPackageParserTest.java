package com.dravano;

import static org.junit.Assert.*;

import com.dravano.bean.MessageReceiving;
import com.dravano.config.Command;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TDScannerDataPackageParserTest {
	private final List<Object> mReceived = new ArrayList<>();
	private final TDScannerDataPackageParser mParser = new TDScannerDataPackageParser();
	private final TDScannerDataPackageProcess mProcess = new TDScannerDataPackageProcess();
	{
		mProcess.addObserver((o, arg) -> mReceived.add(arg));
	}

	private static byte[] frame(String code) {
		return ("\u0002" + code + "\u0003").getBytes(StandardCharsets.US_ASCII);
	}

	private String barcode(int index) {
		return new String((byte[]) mReceived.get(index), StandardCharsets.US_ASCII);
	}

	@Test
	public void twoCodesInOneReadAndOneCodeOverTwoReads() {
		mParser.runReceiveDataCallback(("\u0002ABC\u0003\u0002DEF\u0003\u0002GH").getBytes(StandardCharsets.US_ASCII), mProcess);
		mParser.runReceiveDataCallback("I\u0003".getBytes(StandardCharsets.US_ASCII), mProcess);
		assertEquals(3, mReceived.size());
		assertEquals("ABC", barcode(0));
		assertEquals("DEF", barcode(1));
		assertEquals("GHI", barcode(2));
	}

	@Test
	public void repliesInOneReadKeepTheirOwnCommands() {
		mParser.runReceiveDataCallback(("\u0002ABC\u0003PREBK29902\u0006.TRGSTOabc\u0015").getBytes(StandardCharsets.US_ASCII), mProcess);
		assertEquals(3, mReceived.size());
		assertEquals("ABC", barcode(0));
		MessageReceiving msg = (MessageReceiving) mReceived.get(1);
		assertEquals("PREBK299", new String(msg.getmCMD(), StandardCharsets.US_ASCII));
		assertEquals("02", new String(msg.getmReturnParaValue(), StandardCharsets.US_ASCII));
		msg = (MessageReceiving) mReceived.get(2);
		assertEquals("TRGSTO", new String(msg.getmCMD(), StandardCharsets.US_ASCII));
		assertEquals(Command.NCK, msg.getmNCKCode());
	}

	@Test
	public void runFlagMutesScannerData() {
		TDScannerHelper.getDefaultHelper().setRunFlag(true);
		try {
			mParser.runReceiveDataCallback(frame("ABC"), mProcess);
			assertTrue(mReceived.isEmpty());
		} finally {
			TDScannerHelper.getDefaultHelper().setRunFlag(false);
		}
		mParser.runReceiveDataCallback(frame("ABC"), mProcess);
		assertEquals("ABC", barcode(0));
	}

	@Test
	public void wholeFrameLosesItsFirstAndLastByte() {
		mParser.runReceiveDataCallbackAsyc(frame("ABC"), mProcess);
		assertEquals("ABC", barcode(0));
	}
}
