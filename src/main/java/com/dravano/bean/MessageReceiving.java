/*
 * Parses a device reply: build searches the bytes for the command names from Command.getAllCMD,
 * takes the first name in list order that StringTool.subBytesContains finds, and keeps everything
 * from that match to the end. It then reads the last two bytes. NCK marks a rejection, while ACK
 * followed by a query or set suffix marks success. Any bytes between the command name and those
 * two are the returned parameter. Fields the parse does not reach keep null or zero, so a reply
 * with no known command leaves every field unset.
 */
package com.dravano.bean;

import com.dravano.config.Command;
import com.util.StringTool;

import java.util.List;

public class MessageReceiving {
	private byte[] mCMD=null;
	private int CMDLength=0;
	private byte[] mReturnParaValue=null;
	private byte mACKCode=0;
	private byte mNCKCode=0;
	private byte mSetSuffix=0;
	private byte mQuerySuffix=0;
	private byte[] mCompleteReturnValue=null;
	public MessageReceiving(byte[] ReceiveSetReturnData){
		build(ReceiveSetReturnData);
	}
	private void build(byte[] ReceiveSetReturnData){
		int start=-1;
		// List order decides which name wins when several could match, not where each appears in
		// the reply.
		List<String> ls=Command.getAllCMD();
		for (String string : ls) {
			start=StringTool.subBytesContains(ReceiveSetReturnData, StringTool.asciiStringToBytes(string), 0);
			if(start>=0){
				mCMD=new byte[string.length()];
				System.arraycopy(StringTool.asciiStringToBytes(string), 0, mCMD, 0, mCMD.length);
				break;						
			}
		}
		if(mCMD==null){
			return;
		}else{
			// Bytes before the command name are dropped, so the indexes below count from the
			// name's first byte.
			mCompleteReturnValue=new byte[ReceiveSetReturnData.length-start];
			System.arraycopy(ReceiveSetReturnData, start, mCompleteReturnValue, 0,mCompleteReturnValue.length);
			if(mCompleteReturnValue[mCompleteReturnValue.length-1]==Command.NCK){
				mNCKCode=Command.NCK;
			}
			// a reply ends with ACK followed by the query or set suffix
			if(mCompleteReturnValue[mCompleteReturnValue.length-2]==Command.ACK){
				mACKCode=Command.ACK;
				if(mCompleteReturnValue[mCompleteReturnValue.length-1]==Command.QUERY_SUCCESSED){
					mQuerySuffix=Command.QUERY_SUCCESSED;
					// Example: "P_NAME" + three value bytes + ACK + suffix is 11 bytes, so 11-6-2
					// = 3 bytes are copied from index 6. With only name, ACK and suffix, the
					// parameter stays null.
					if(mCompleteReturnValue.length>mCMD.length+2){
						mReturnParaValue=new byte[mCompleteReturnValue.length-mCMD.length-2];
						System.arraycopy(mCompleteReturnValue, mCMD.length, mReturnParaValue, 0, mReturnParaValue.length);
					}else{
						mReturnParaValue=null;
					}
				}
				if(mCompleteReturnValue[mCompleteReturnValue.length-1]==Command.CMD_SUFFIX){
					mSetSuffix=Command.CMD_SUFFIX;
					if(mCompleteReturnValue.length>mCMD.length+2){
						mReturnParaValue=new byte[mCompleteReturnValue.length-mCMD.length-2];
						System.arraycopy(mCompleteReturnValue, mCMD.length, mReturnParaValue, 0, mCompleteReturnValue.length-mCMD.length-2);
					}else{
						mReturnParaValue=null;
					}
				}
			}
			
		}
	}
	public byte[] getmCMD() {
		return mCMD;
	}
	public void setmCMD(byte[] mCMD) {
		this.mCMD = mCMD;
	}
	public int getCMDLength() {
		return CMDLength;
	}
	public void setCMDLength(int cMDLength) {
		CMDLength = cMDLength;
	}
	public byte[] getmReturnParaValue() {
		return mReturnParaValue;
	}
	public void setmReturnParaValue(byte[] mReturnParaValue) {
		this.mReturnParaValue = mReturnParaValue;
	}
	public byte getmACKCode() {
		return mACKCode;
	}
	public void setmACKCode(byte mACKCode) {
		this.mACKCode = mACKCode;
	}
	public byte getmNCKCode() {
		return mNCKCode;
	}
	public void setmNCKCode(byte mNCKCode) {
		this.mNCKCode = mNCKCode;
	}
	public byte getmSetSuffix() {
		return mSetSuffix;
	}
	public void setmSetSuffix(byte mSetSuffix) {
		this.mSetSuffix = mSetSuffix;
	}
	public byte getmQuerySuffix() {
		return mQuerySuffix;
	}
	public void setmQuerySuffix(byte mQuerySuffix) {
		this.mQuerySuffix = mQuerySuffix;
	}
	public byte[] getmCompleteReturnValue() {
		return mCompleteReturnValue;
	}
	public void setmCompleteReturnValue(byte[] mCompleteReturnValue) {
		this.mCompleteReturnValue = mCompleteReturnValue;
	}
	
}
