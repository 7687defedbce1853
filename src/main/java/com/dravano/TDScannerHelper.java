/*
 * Sends configuration and query commands to the scanner through one shared instance. Most methods
 * turn a mnemonic into bytes with Command.ConverterCMD, wrap it with an optional parameter in
 * MessageSending and return the int result of the inherited sendCommand. Prefix and suffix
 * commands are framed directly with Command.buildCMD instead. The static RFIDIsRunning flag, set
 * by setRunFlag, makes TDScannerDataPackageParser ignore incoming bytes while it is true.
 */
package com.dravano;

import com.module.interaction.ReaderHelper;
import com.dravano.bean.MessageSending;
import com.dravano.config.Command;
import com.util.StringTool;

public class TDScannerHelper extends ReaderHelper {
	private final static TDScannerHelper mTDScannerHelper = new TDScannerHelper();
	/**
	 * While true, both parser callbacks return at once, so bytes received then are dropped rather
	 * than buffered.
	 */
	static boolean RFIDIsRunning = false;

	public static TDScannerHelper getDefaultHelper() {
		return mTDScannerHelper;
	}

	/**
	 * A null CMDParameter sends the command body alone; the returned int is whatever sendCommand
	 * gives for the assembled frame.
	 */
	private int sendMessage(byte[] CMDBody, byte[] CMDParameter) {
		MessageSending msgTran = new MessageSending(CMDBody, CMDParameter);
		return sendCommand(msgTran.getmCompleteCMD());
	}

	public void setRunFlag(boolean flag) {
		RFIDIsRunning = flag;
	}

	public final int reset() {
		byte[] btCmd = Command.ConverterCMD("DEFALT");
		int nResult = sendMessage(btCmd, null);
		return nResult;
	}

	/**
	 * START_SCAN is sent as stored, without MessageSending wrapping.
	 */
	public final int startScan() {
		return sendCommand(Command.START_SCAN);
	}

	public final int getTriggerTimeout() {
		byte[] btCmd = Command.ConverterCMD("TRGSTO");
		// The QUERY_PARA parameter asks for the current value; setTriggerTimeout sends the same
		// TRGSTO body with a new value instead.
		int nResult = sendMessage(btCmd, Command.QUERY_PARA);
		return nResult;
	}

	public final int getSoftRevision() {
		byte[] btCmd = Command.ConverterCMD("REVINF");
		int nResult = sendMessage(btCmd, null);
		return nResult;
	}

	public final int getDecoderRevision() {
		byte[] btCmd = Command.ConverterCMD("REV_DR");
		int nResult = sendMessage(btCmd, null);
		return nResult;
	}
	
	public final int getDriverRevision() {
		byte[] btCmd = Command.ConverterCMD("REV_SD");
		int nResult = sendMessage(btCmd, null);
		return nResult;
	}
	
	public final int getStatusInfo() {
		byte[] btCmd = Command.ConverterCMD("P_NAME");
		int nResult = sendMessage(btCmd, Command.QUERY_PARA);
		return nResult;
	}
	
	public final int setTriggerTimeout(String time) {
		byte[] btCmd = Command.ConverterCMD("TRGSTO");
		int nResult = sendMessage(btCmd, StringTool.asciiStringToBytes(time));
		return nResult;
	}
	
	public final int setPresentationMode() {
		byte[] btCmd = Command.ConverterCMD("PAPPST");
		int nResult = sendMessage(btCmd, null);
		return nResult;
	}

	public final int setManualTriggerMode() {
		byte[] btCmd = Command.ConverterCMD("PAPHHF");
		int nResult = sendMessage(btCmd, null);
		return nResult;
	}

	public final int setScreenMode() {
		byte[] btCmd = Command.ConverterCMD("PAPPSC");
		int nResult = sendMessage(btCmd, null);
		return nResult;
	}
	
	public final int setNormalMode() {
		byte[] btCmd = Command.ConverterCMD("PAPHHC");
		int nResult = sendMessage(btCmd, null);
		return nResult;
	}

	public final int setScanIllumination(int level) {
		byte[] btCmd;
		// Levels 0, 1 and 2 select PWRNOL15, PWRNOL50 and PWRNOL150; any other level throws before
		// anything is sent.
		switch (level) {
		case 0:
			btCmd = Command.ConverterCMD("PWRNOL15");
			break;
		case 1:
			btCmd = Command.ConverterCMD("PWRNOL50");
			break;
		case 2:
			btCmd = Command.ConverterCMD("PWRNOL150");
			break;
		default:
			throw new RuntimeException("The level must 0,1,2");
		}
		int nResult = sendMessage(btCmd, null);
		return nResult;
	}
	
	public final int setPrefix(byte[] prefix) {
		if (prefix == null || prefix.length == 0) {
			throw new NullPointerException("Prefix is not allowed null!");
		}
		// Each input byte becomes two command bytes via byteToCMDFormat, stored at offset i*2, so
		// a 3-byte prefix yields 6 bytes.
		byte[] preFinal = new byte[prefix.length * 2];
		for (int i = 0; i < prefix.length; i++) {
			System.arraycopy(Command.byteToCMDFormat(prefix[i]), 0, preFinal,
					i * 2, 2);
		}
		// Framed as CMD_PERFIX, PREBK299, the encoded bytes and a closing '.', bypassing
		// MessageSending.
		return sendCommand(Command.buildCMD(Command.CMD_PERFIX, StringTool.asciiStringToBytes("PREBK299"), preFinal, new byte[]{Command.CMD_SUFFIX}));
	}

	public final int setSuffix(byte[] suffix) {
		if (suffix == null || suffix.length == 0) {
			throw new NullPointerException("Suffix is not allowed null!");
		}
		byte[] sufFinal = new byte[suffix.length * 2];
		for(int i=0; i<suffix.length;i++) {
			System.arraycopy(Command.byteToCMDFormat(suffix[i]), 0, sufFinal,
					i * 2, 2);
		}
		// Same framing as setPrefix, with SUFBK299.
		return sendCommand(Command.buildCMD(Command.CMD_PERFIX, StringTool.asciiStringToBytes("SUFBK299"), sufFinal, new byte[]{Command.CMD_SUFFIX}));
	}

	/**
	 * Sets the 0x02 prefix and 0x03 suffix the parser cuts barcodes on; send results are not
	 * checked, so true only means both sends were made.
	 */
	public boolean defaultSettings() throws Exception {
		sendCommand(Command.buildCMD(Command.CMD_PERFIX, StringTool.asciiStringToBytes("PREBK299"), Command.byteToCMDFormat(Command.DTAT_PREFIX), new byte[]{Command.CMD_SUFFIX}));
		Thread.sleep(20);
		sendCommand(Command.buildCMD(Command.CMD_PERFIX, StringTool.asciiStringToBytes("SUFBK299"), Command.byteToCMDFormat(Command.DATA_SUFFIX), new byte[]{Command.CMD_SUFFIX}));
		return true;
	}
}
