package com.dravano;

import static org.junit.Assert.*;

import com.dravano.bean.MessageReceiving;
import com.dravano.config.Command;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import standin.ScanEngineStandIn;

/**
 * The jobs, through the helper joined to the stand-in engine as the example joins them.
 */
public class TDScannerHelperTest {
	/**
	 * The reader thread fills this queue and the test thread drains it, and the blocking queue
	 * lets next wait for an answer.
	 */
	private final LinkedBlockingQueue<Object> mReceived = new LinkedBlockingQueue<>();
	private final TDScannerHelper mHelper = TDScannerHelper.getDefaultHelper();

	@Before
	public void connect() throws Exception {
		TDScannerDataPackageProcess process = new TDScannerDataPackageProcess();
		process.addObserver((o, arg) -> mReceived.add(arg));
		ScanEngineStandIn standIn = new ScanEngineStandIn("ABC", "DEF");
		mHelper.setReader(standIn.getInputStream(), standIn.getOutputStream(), new TDScannerDataPackageParser(), process);
	}

	@SuppressWarnings("unchecked")
	private <T> T next() throws InterruptedException {
		// This waits up to three seconds. A null means the engine sent nothing, so the test fails
		// with that message instead of hanging.
		Object arg = mReceived.poll(3, TimeUnit.SECONDS);
		assertNotNull("nothing came back", arg);
		// The cast is unchecked, so a wrong type only fails with ClassCastException where the
		// caller uses the value.
		return (T) arg;
	}

	private MessageReceiving reply(String cmd) throws InterruptedException {
		MessageReceiving msg = next();
		assertEquals(cmd, text(msg.getmCMD()));
		return msg;
	}

	private static String text(byte[] btAry) {
		return btAry == null ? null : new String(btAry, StandardCharsets.US_ASCII);
	}

	@Test
	public void scanDeliversEachHeldCode() throws Exception {
		mHelper.defaultSettings();
		// defaultSettings is expected to yield two replies, prefix then suffix, and these must be
		// drained before the barcodes reach the front of the queue.
		reply("PREBK299");
		reply("SUFBK299");
		mHelper.startScan();
		assertEquals("ABC", text(this.<byte[]>next()));
		mHelper.startScan();
		assertEquals("DEF", text(this.<byte[]>next()));
	}

	@Test
	public void prefixAndSuffixAreSetAsHex() throws Exception {
		mHelper.setPrefix(new byte[]{0x5F, 0x41});
		MessageReceiving msg = reply("PREBK299");
		assertEquals(Command.ACK, msg.getmACKCode());
		assertEquals("5F41", text(msg.getmReturnParaValue()));
		mHelper.setSuffix(new byte[]{0x0A});
		assertEquals("0A", text(reply("SUFBK299").getmReturnParaValue()));
		try {
			mHelper.setPrefix(new byte[0]);
			fail();
		} catch (NullPointerException e) {
		}
	}

	@Test
	public void statusGivesTheEngineName() throws Exception {
		mHelper.getStatusInfo();
		MessageReceiving msg = reply("P_NAME");
		assertEquals(Command.QUERY_SUCCESSED, msg.getmQuerySuffix());
		assertEquals("ScanEngineStandIn", text(msg.getmReturnParaValue()));
	}

	@Test
	public void revisionsAreAnswered() throws Exception {
		mHelper.getSoftRevision();
		assertNotNull(reply("REVINF").getmReturnParaValue());
		mHelper.getDecoderRevision();
		reply("REV_DR");
		mHelper.getDriverRevision();
		reply("REV_SD");
	}

	@Test
	public void triggerTimeoutIsReadBackAndARefusalGivesNck() throws Exception {
		mHelper.setTriggerTimeout("3000");
		reply("TRGSTO");
		mHelper.getTriggerTimeout();
		assertEquals("3000", text(reply("TRGSTO").getmReturnParaValue()));
		mHelper.setTriggerTimeout("abc");
		assertEquals(Command.NCK, reply("TRGSTO").getmNCKCode());
	}

	@Test
	public void scanModeIsAcknowledged() throws Exception {
		mHelper.setPresentationMode();
		assertEquals(Command.ACK, reply("PAPPST").getmACKCode());
	}

	@Test
	public void illuminationIsAnsweredAndAnUnknownLevelThrows() throws Exception {
		mHelper.setScanIllumination(2);
		assertTrue(next() instanceof MessageReceiving);
		try {
			mHelper.setScanIllumination(3);
			fail();
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void resetIsAcknowledged() throws Exception {
		mHelper.reset();
		assertEquals(Command.ACK, reply("DEFALT").getmACKCode());
	}
}
