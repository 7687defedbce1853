/*
 * Forwards parsed scanner output to observers: barcodes as raw bytes, command replies wrapped in
 * MessageReceiving, each notification preceded by a setChanged call.
 */
package com.dravano;

import com.module.interaction.DataPackageProcess;
import com.dravano.bean.MessageReceiving;

public class TDScannerDataPackageProcess extends DataPackageProcess {

	@Override
	public void analyData(byte[] btPackage) {
		receiveSettingData(new MessageReceiving(btPackage));
	}
	
	public final void receiveTDTagData(byte[] barcode){
		setChanged();
		notifyObservers(barcode);
	}
	
	public final void receiveSettingData(MessageReceiving msg) {
		setChanged();
		notifyObservers(msg);
	}
}
