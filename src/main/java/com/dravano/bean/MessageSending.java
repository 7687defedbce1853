/*
 * Builds the bytes of an outgoing command: the public two-argument constructor wraps body and
 * parameter in CMD_PERFIX and CMD_SUFFIX through Command.buildCMD, while the no-argument one sends
 * the bare START_SCAN bytes.
 */
package com.dravano.bean;

import com.dravano.config.Command;

public class MessageSending {
	private byte[] mCMDPrefix=Command.CMD_PERFIX;
	private byte[] mCMDBody=null;
	private byte[] mCMDParameter=null;
	private byte mCMDSuffix=Command.CMD_SUFFIX;
	private byte[] mCompleteCMD=null;
	private MessageSending(byte[] CMDBody) throws Exception{
		mCompleteCMD=Command.buildCMD(null, CMDBody, null, null);
		if(mCompleteCMD==null){
			throw new Exception("Error constructor Command syntax!");
		}
	}
	/**
	 * A null parameter yields prefix + body + suffix, and a null body leaves mCompleteCMD null
	 * without throwing.
	 */
	public MessageSending(byte[] CMDBody,byte[] CMDParameter){
		mCMDBody=CMDBody;
		mCMDParameter=CMDParameter;
		mCompleteCMD=Command.buildCMD(mCMDPrefix, mCMDBody, mCMDParameter, new byte[]{mCMDSuffix});
	}
	public MessageSending() throws Exception{
		this(Command.START_SCAN);
	}
	public byte[] getmCompleteCMD() {
		return mCompleteCMD;
	}
	
}
