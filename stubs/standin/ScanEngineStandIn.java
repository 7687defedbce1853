package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A plain stand-in for the barcode scan engine on the serial line (a device that can't be had
 * here). It holds the codes that lie under the scanner, sends one per trigger between its prefix
 * and suffix bytes, and answers menu frames: name + value + ACK + '!' to a query, body + ACK +
 * '.' to a command it takes, body + NCK + '.' to anything else.
 */
public class ScanEngineStandIn {
	/** The four modes and the three illuminations, taken as they are. */
	private static final List<String> SETTINGS = Arrays.asList("PAPPST", "PAPHHF", "PAPPSC", "PAPHHC",
			"PWRNOL15", "PWRNOL50", "PWRNOL150");
	private final Map<String, String> mInfo = new HashMap<>();
	private final LinkedBlockingQueue<Integer> mReceived = new LinkedBlockingQueue<>();
	private final PipedInputStream mEngineOut = new PipedInputStream(4096);
	private final PipedOutputStream mSend;
	private final String[] mCodes;
	private int m_nNextCode = 0;
	private byte[] mPrefix;
	private byte[] mSuffix;
	private String mTimeout;

	/**
	 * Holds the codes under the scanner, one sent per trigger, and starts the engine's thread.
	 */
	public ScanEngineStandIn(String... codes) throws IOException {
		mCodes = codes;
		mSend = new PipedOutputStream(mEngineOut);
		mInfo.put("P_NAME", "ScanEngineStandIn");
		mInfo.put("REVINF", "StandIn software 1.0");
		mInfo.put("REV_DR", "StandIn decoder 1.0");
		mInfo.put("REV_SD", "StandIn driver 1.0");
		restore();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				ByteArrayOutputStream frame = new ByteArrayOutputStream();
				try {
					while (true) {
						frame.write(mReceived.take());
						byte[] btAry = frame.toByteArray();
						if (btAry[0] != 0x16) {
							frame.reset();
						}else if (btAry.length == 3 && (btAry[1] != 'M' || btAry[2] != 0x0D)) {
							if (btAry[1] == 'T' && btAry[2] == 0x0D) {
								trigger();
							}
							frame.reset();
						}else if (btAry.length > 3 && btAry[btAry.length - 1] == '.') {
							mSend.write(answer(new String(btAry, 3, btAry.length - 4, StandardCharsets.US_ASCII)));
							mSend.flush();
							frame.reset();
						}
					}
				} catch (InterruptedException | IOException e) {
				}
			}
		}, "ScanEngineStandIn");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * The engine's output, which the helper reads.
	 */
	public InputStream getInputStream() {
		return mEngineOut;
	}

	/**
	 * Where the helper writes its frames.
	 */
	public OutputStream getOutputStream() {
		return new OutputStream() {
			@Override
			public void write(int b) {
				mReceived.add(b & 0xFF);
			}
		};
	}

	private void restore() {
		mPrefix = new byte[0];
		mSuffix = new byte[0];
		mTimeout = "5000";
	}

	private void trigger() throws IOException {
		if (m_nNextCode < mCodes.length) {
			mSend.write(mPrefix);
			mSend.write(mCodes[m_nNextCode++].getBytes(StandardCharsets.US_ASCII));
			mSend.write(mSuffix);
			mSend.flush();
		}
	}

	private byte[] answer(String body) {
		if (body.endsWith("?!")) {
			String name = body.substring(0, body.length() - 2);
			String value = name.equals("TRGSTO") ? mTimeout : mInfo.get(name);
			return value == null ? reply(body, 0x15, '.') : reply(name + value, 0x06, '!');
		}
		String text = take(body);
		return text == null ? reply(body, 0x15, '.') : reply(body + text, 0x06, '.');
	}

	/**
	 * Takes a command body: the text that follows it in the answer, or null when refused.
	 */
	private String take(String body) {
		if (body.matches("TRGSTO[0-9]+")) {
			mTimeout = body.substring(6);
		}else if (body.matches("(PRE|SUF)BK299([0-9A-F]{2})+")) {
			byte[] btAry = new byte[(body.length() - 8) / 2];
			for (int i = 0; i < btAry.length; i++) {
				btAry[i] = (byte) Integer.parseInt(body.substring(8 + i * 2, 10 + i * 2), 16);
			}
			if (body.startsWith("PRE")) {
				mPrefix = btAry;
			}else{
				mSuffix = btAry;
			}
		}else if (body.equals("DEFALT")) {
			restore();
		}else if (!SETTINGS.contains(body)) {
			return mInfo.get(body);
		}
		return "";
	}

	private static byte[] reply(String text, int code, char suffix) {
		byte[] btAry = Arrays.copyOf(text.getBytes(StandardCharsets.US_ASCII), text.length() + 2);
		btAry[text.length()] = (byte) code;
		btAry[text.length() + 1] = (byte) suffix;
		return btAry;
	}
}
