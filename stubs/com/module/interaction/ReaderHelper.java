package com.module.interaction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Stand-in for the reader SDK's helper (no registry serves that SDK): it holds the serial link,
 * reads it on one daemon thread and writes the command frames.
 */
public class ReaderHelper {
	private OutputStream mOutStream;

	/**
	 * Connects the link: one daemon thread reads in and hands each chunk, as its own array, to
	 * the parser with the process.
	 */
	public void setReader(final InputStream in, OutputStream out, final DataPackageParser parser,
			final DataPackageProcess process) {
		mOutStream = out;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] btAryBuffer = new byte[1024];
				try {
					int nLength;
					while ((nLength = in.read(btAryBuffer)) >= 0) {
						if (nLength > 0) {
							parser.runReceiveDataCallback(Arrays.copyOf(btAryBuffer, nLength), process);
						}
					}
				} catch (IOException e) {
				}
			}
		}, "ReaderHelper");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Writes the whole frame and flushes: 0 when written, -1 with no link or on an IOException.
	 */
	public int sendCommand(byte[] btAryCmd) {
		OutputStream out = mOutStream;
		if (out == null) {
			return -1;
		}
		try {
			out.write(btAryCmd);
			out.flush();
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}
}
