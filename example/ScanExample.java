import com.dravano.TDScannerDataPackageParser;
import com.dravano.TDScannerDataPackageProcess;
import com.dravano.TDScannerHelper;
import com.dravano.bean.MessageReceiving;
import com.dravano.config.Command;

import java.nio.charset.StandardCharsets;
import java.util.Observable;
import java.util.Observer;

import standin.ScanEngineStandIn;

/**
 * The library's one short example: drives the stand-in engine holding the codes given as
 * arguments and prints what comes back.
 */
public class ScanExample {
	public static void main(String[] args) throws Exception {
		ScanEngineStandIn standIn = new ScanEngineStandIn(args);
		TDScannerDataPackageProcess process = new TDScannerDataPackageProcess();
		process.addObserver(new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				// Scanned codes arrive as raw byte arrays, and anything else is taken to be a
				// parsed reply.
				if (arg instanceof byte[]) {
					System.out.println("barcode: " + text((byte[]) arg));
				}else{
					MessageReceiving msg = (MessageReceiving) arg;
					System.out.println("reply: " + text(msg.getmCMD()) + " " + text(msg.getmReturnParaValue())
							+ (msg.getmNCKCode() == Command.NCK ? " NCK" : msg.getmACKCode() == Command.ACK ? " ACK" : ""));
				}
			}
		});
		TDScannerHelper helper = TDScannerHelper.getDefaultHelper();
		helper.setReader(standIn.getInputStream(), standIn.getOutputStream(), new TDScannerDataPackageParser(), process);
		helper.defaultSettings();
		Thread.sleep(100);
		for (int i = 0; i < args.length; i++) {
			helper.startScan();
			Thread.sleep(100);
		}
		helper.getStatusInfo();
		Thread.sleep(100);
		helper.getSoftRevision();
		Thread.sleep(100);
		helper.setTriggerTimeout("3000");
		Thread.sleep(100);
		helper.getTriggerTimeout();
		Thread.sleep(200);
	}

	private static String text(byte[] btAry) {
		return btAry == null ? "" : new String(btAry, StandardCharsets.US_ASCII);
	}
}
