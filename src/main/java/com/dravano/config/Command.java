/*
 * Holds the protocol bytes and command names, with helpers that turn them into bytes. ConverterCMD
 * maps a name to its ASCII bytes, and getAllCMD lists the names MessageReceiving looks for in
 * replies. buildCMD joins prefix, body, optional parameter and suffix into the frame
 * MessageSending sends. byteToCMDFormat and stringToCMDFormat render bytes as two-character hex
 * text.
 */
package com.dravano.config;

import com.util.StringTool;

import java.util.ArrayList;
import java.util.List;

public class Command {
	public static final byte DTAT_PREFIX=0x02;
	public static final byte DATA_SUFFIX=0x03;
	public static final byte[] START_SCAN={0x16,0x54,0x0D};
	public static final byte[] CMD_PERFIX={0x16,0x4D,0x0D};
	/**
	 * Appended to every framed outgoing command, and also accepted by MessageReceiving as the
	 * trailing byte of a set reply.
	 */
	public static final byte CMD_SUFFIX=0x2E;
	/**
	 * Trailing byte of a successful query reply, coming after ACK.
	 */
	public static final byte QUERY_SUCCESSED=0x21;
	public static final byte NCK=0x15;
	public static final byte ACK=0x06;
	public static final byte[] QUERY_PARA={0x3F,0x21};
	/**
	 * Same value as QUERY_SUCCESSED.
	 */
	public static final byte CMD_TEM_SUFFIX=QUERY_SUCCESSED;
	
	public static final String PWRNOL_LOW="PWRNOL15";
	public static final String PWRNOL_MEDIUM="PWRNOL50";
	public static final String PWRNOL_HEIGHT="PWRNOL150";
	public static final String SET_DATA_PREFIX="PREBK299";
	public static final String SET_DATA_SUFFIX="SUFBK299";
	public static final String CLEAR_DATA_PREFIX="PRECA2";
	public static final String CLEAR_DATA_SUFFIX="SUFCA2";
	
	public static final String QUERY_PREFIX_SUFFIX="DFM_EN2";
	
	public static final String SHOW_DATA_FORMAT="DFMBK3?";
	public static final String CHECK_STATUS="P_NAME";
	public static final String READ_TIME_OUT="TRGSTO";
	public static final String PRESENTATION_MODE="PAPPST";
	public static final String MAN_TRIGGER="PAPHHF";
	public static final String MOBLIE_PHONE_MAN_MODE="PAPHHC";
	public static final String MOBLIE_PHONE_PRESENTATION_MODE="PAPPSC";
	
	public static final String DECODER_REVISION="REV_DR";
	public static final String DRIVER_REVISION="REV_SD";
	public static final String SOFT_REVISION="REVINF";
	public static final String DEFAULT="DEFALT";
	/**
	 * Returns the ASCII bytes of the name when it equals one of the constants below, or null for
	 * any other string; a null argument throws NullPointerException from the String switch.
	 */
	public static byte[] ConverterCMD(String CMD){
		byte[] bs=null;
		switch (CMD) {
		case Command.SET_DATA_PREFIX:
			bs=StringTool.asciiStringToBytes(SET_DATA_PREFIX);
			break;
		case Command.SET_DATA_SUFFIX:
			bs=StringTool.asciiStringToBytes(SET_DATA_SUFFIX);
			break;
		case Command.CLEAR_DATA_PREFIX:
			bs=StringTool.asciiStringToBytes(CLEAR_DATA_PREFIX);
			break;
		case Command.CLEAR_DATA_SUFFIX:
			bs=StringTool.asciiStringToBytes(CLEAR_DATA_SUFFIX);
			break;
		case Command.QUERY_PREFIX_SUFFIX:
			bs=StringTool.asciiStringToBytes(QUERY_PREFIX_SUFFIX);
			break;
		case Command.SHOW_DATA_FORMAT:
			bs=StringTool.asciiStringToBytes(SHOW_DATA_FORMAT);
			break;
			
		case Command.CHECK_STATUS:
			bs=StringTool.asciiStringToBytes(CHECK_STATUS);
			break;
			
		case Command.READ_TIME_OUT:
			bs=StringTool.asciiStringToBytes(READ_TIME_OUT);
			break;
			
		case Command.PRESENTATION_MODE:
			bs=StringTool.asciiStringToBytes(PRESENTATION_MODE);
			break;
			
		case Command.MAN_TRIGGER:
			bs=StringTool.asciiStringToBytes(MAN_TRIGGER);
			break;
			
		case Command.MOBLIE_PHONE_MAN_MODE:
			bs=StringTool.asciiStringToBytes(MOBLIE_PHONE_MAN_MODE);
			break;
			
		case Command.MOBLIE_PHONE_PRESENTATION_MODE:
			bs=StringTool.asciiStringToBytes(MOBLIE_PHONE_PRESENTATION_MODE);
			break;
			
		case Command.DEFAULT:
			bs=StringTool.asciiStringToBytes(DEFAULT);
			break;
		case PWRNOL_LOW:
			bs=StringTool.asciiStringToBytes(PWRNOL_LOW);
			break;
		case PWRNOL_MEDIUM:
			bs=StringTool.asciiStringToBytes(PWRNOL_MEDIUM);
			break;
		case PWRNOL_HEIGHT:
			bs=StringTool.asciiStringToBytes(PWRNOL_HEIGHT);
			break;
		case DECODER_REVISION:
			bs=StringTool.asciiStringToBytes(DECODER_REVISION);
			break;
		case DRIVER_REVISION:
			bs=StringTool.asciiStringToBytes(DRIVER_REVISION);
			break;
		case SOFT_REVISION:
			bs=StringTool.asciiStringToBytes(SOFT_REVISION);
			break;
		default:
			bs=null;
			break;
		}
		return bs;
	}
	/**
	 * Builds a fresh list on every call; MessageReceiving tries the entries in this order and
	 * stops at the first one found in a reply.
	 */
	public static List<String> getAllCMD(){
		List<String> ls=new ArrayList<>();
		ls.add(SET_DATA_PREFIX);
		ls.add(SET_DATA_SUFFIX);
		ls.add(CLEAR_DATA_PREFIX);
		ls.add(CLEAR_DATA_SUFFIX);
		ls.add(QUERY_PREFIX_SUFFIX);
		ls.add(SHOW_DATA_FORMAT);
		ls.add(CHECK_STATUS);
		ls.add(READ_TIME_OUT);
		ls.add(PRESENTATION_MODE);
		ls.add(MAN_TRIGGER);
		ls.add(MOBLIE_PHONE_PRESENTATION_MODE);
		ls.add(MOBLIE_PHONE_MAN_MODE);
		ls.add(DECODER_REVISION);
		ls.add(DRIVER_REVISION);
		ls.add(SOFT_REVISION);
		ls.add(DEFAULT);
		return ls;
	}
	/**
	 * A null body always gives null, and a parameter is placed only when both prefix and suffix
	 * are given.
	 */
	public static byte[] buildCMD(byte[] CmdPre,byte[] CmdBody,byte[] parameter,byte[] CmdSuf){
		if(CmdBody==null){
			return null;
		}
		if(parameter==null&&CmdPre!=null&&CmdSuf!=null){
			// Example: CMD_PERFIX (3 bytes) + "P_NAME" (6) + one suffix byte gives a 10-byte
			// frame.
			byte[] Cmd=new byte[CmdPre.length+CmdBody.length+CmdSuf.length];
			System.arraycopy(CmdPre, 0, Cmd, 0, CmdPre.length);
			System.arraycopy(CmdBody, 0, Cmd, CmdPre.length, CmdBody.length);
			System.arraycopy(CmdSuf, 0, Cmd, CmdPre.length+CmdBody.length, CmdSuf.length);
			return Cmd;
		}
		if(parameter!=null&&CmdPre!=null&&CmdSuf!=null){
			byte[] Cmd=new byte[CmdPre.length+CmdBody.length+parameter.length+CmdSuf.length];
			System.arraycopy(CmdPre, 0, Cmd, 0, CmdPre.length);
			System.arraycopy(CmdBody, 0, Cmd, CmdPre.length, CmdBody.length);
			System.arraycopy(parameter, 0, Cmd, CmdPre.length+CmdBody.length, parameter.length);
			System.arraycopy(CmdSuf, 0, Cmd, CmdPre.length+CmdBody.length+parameter.length, CmdSuf.length);
			return Cmd;
		}
		// without prefix and suffix only the bare start-scan command is valid
		if(StringTool.compareBytes(CmdBody, START_SCAN)){
			return CmdBody;
		}
		// Any other body lacking a prefix or suffix is rejected, and the private MessageSending
		// constructor turns this null into an exception.
		return null;
	}
	/**
	 * For a byte from 0 to 127, b>>4 is 0 to 7 and is appended as one decimal digit, and b%16
	 * picks the low hex digit, so 'A' (0x41) becomes "41".
	 */
	public static byte[] byteToCMDFormat(byte b){
		StringBuilder sb=new StringBuilder();
		sb.append(b>>4);
		sb.append("0123456789ABCDEF".charAt(b%16));
		return StringTool.asciiStringToBytes(sb.toString());
	}
	/**
	 * Each input character becomes two output bytes at index i*2, so "AB" yields the 4 bytes
	 * "4142"; this relies on byteToCMDFormat returning exactly two bytes.
	 */
	public static byte[] stringToCMDFormat(String string){
		byte[] b=StringTool.asciiStringToBytes(string);
		byte[] bs=new byte[b.length*2];
		for(int i=0;i<b.length;i++){
			System.arraycopy(byteToCMDFormat(b[i]), 0, bs, i*2,2);
		}
		return bs;
	}
}
