package com.dravano;

import com.module.interaction.DataPackageParser;
import com.module.interaction.DataPackageProcess;
import com.dravano.config.Command;
import com.util.StringTool;

import java.util.Arrays;

/**
 * Splits scanner bytes into barcodes framed by 0x02 and 0x03, and replies that end with 0x06
 * followed by '!' or '.', or with 0x15. Unconsumed bytes are kept for the next call.
 */
public class TDScannerDataPackageParser implements DataPackageParser {
	private byte[] m_btAryBuffer = new byte[4096];
	private int m_nLength = 0;
	@Override
	public void runReceiveDataCallback(byte[] btAryReceiveData,
			DataPackageProcess dataPackageProcess) {
		// While the RFID flag is set, incoming bytes are dropped, not buffered.
		if (TDScannerHelper.RFIDIsRunning) {
			return;
		}
		try {
			int nCount = btAryReceiveData.length;
			// The previous remainder goes first, so a frame split across two reads is joined
			// again.
			byte[] btAryBuffer = new byte[nCount + m_nLength];
	        System.arraycopy(m_btAryBuffer, 0, btAryBuffer, 0, m_nLength);
	        System.arraycopy(btAryReceiveData, 0, btAryBuffer, m_nLength, btAryReceiveData.length);
			
			int nIndex = 0;
			int start = 0;
			int end = 0;
			for(int nLoop=0;nLoop<btAryBuffer.length;nLoop++){
				if(btAryBuffer[nLoop]== Command.DTAT_PREFIX){
					start = nLoop+1;
					for(int i=nLoop; i<btAryBuffer.length;i++){
						if(btAryBuffer[i]== Command.DATA_SUFFIX){
							end = i;
							((TDScannerDataPackageProcess)dataPackageProcess).receiveTDTagData(
										StringTool.subBytes(btAryBuffer, start, end));
							// nIndex marks the first unconsumed byte; everything before it is
							// discarded after the loop. The first 0x03 ends the frame.
							nIndex = i + 1;
							break;
						}
					}
				}else{
					if(btAryBuffer[nLoop]== Command.NCK){
						byte[] cmd = new byte[nLoop + 1 - nIndex];
						System.arraycopy(btAryBuffer, nIndex, cmd, 0, cmd.length);
						nIndex = nLoop + 1;
						dataPackageProcess.analyData(cmd);
					}
					if(btAryBuffer[nLoop]== Command.ACK){
						if((nLoop+1)<btAryBuffer.length) {
							if(btAryBuffer[nLoop + 1] == Command.QUERY_SUCCESSED) {// '!'
								// The reply runs from the first unconsumed byte through the '!' or
								// '.', so with nothing consumed an 0x06 at index 3 gives a 5-byte reply.
								byte[] cmd = new byte[nLoop + 2 - nIndex];
								System.arraycopy(btAryBuffer, nIndex, cmd, 0, cmd.length);
								nIndex = nLoop + 2;
								dataPackageProcess.analyData(cmd);
							}
							if(btAryBuffer[nLoop + 1] == Command.CMD_SUFFIX) {// '.'
								byte[] cmd = new byte[nLoop + 2 - nIndex];
								System.arraycopy(btAryBuffer, nIndex, cmd, 0, cmd.length);
								nIndex = nLoop + 2;
								dataPackageProcess.analyData(cmd);
							}
						}
					}
				}
			}
			if(nIndex <= btAryBuffer.length) {
				// Past 4096 unconsumed bytes, only the newest 4096 are kept.
				if(btAryBuffer.length - nIndex > m_btAryBuffer.length) {
					int move = btAryBuffer.length - m_btAryBuffer.length;
					System.arraycopy(btAryBuffer, move, m_btAryBuffer, 0, m_btAryBuffer.length);
					m_nLength = m_btAryBuffer.length;
				}else {
					// For example, 10 bytes with nIndex 7 keep 3 bytes at the front; the fill
					// clears older leftovers.
					m_nLength = btAryBuffer.length - nIndex;
					Arrays.fill(m_btAryBuffer,0,m_btAryBuffer.length,(byte)0x0);
			        System.arraycopy(btAryBuffer, nIndex, m_btAryBuffer, 0, btAryBuffer.length - nIndex);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Treats the chunk as one whole frame and cuts its first and last byte, with no buffering.
	 */
	public void runReceiveDataCallbackAsyc(byte[] btAryReceiveData,
			DataPackageProcess dataPackageProcess) {
		if (TDScannerHelper.RFIDIsRunning) {
			return;
		}
		((TDScannerDataPackageProcess)dataPackageProcess).receiveTDTagData(
				StringTool.subBytes(btAryReceiveData, 1, btAryReceiveData.length-1));
	}
}
