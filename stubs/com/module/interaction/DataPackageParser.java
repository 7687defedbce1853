package com.module.interaction;

/**
 * Stand-in for the reader SDK's parser interface (no registry serves that SDK): the reader
 * thread of ReaderHelper hands each chunk read from the link to it.
 */
public interface DataPackageParser {
	/**
	 * Takes one chunk of received bytes and hands what it finds on to the process.
	 */
	void runReceiveDataCallback(byte[] btAryReceiveData, DataPackageProcess dataPackageProcess);
}
