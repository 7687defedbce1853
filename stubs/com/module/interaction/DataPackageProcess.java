package com.module.interaction;

import java.util.Observable;

/**
 * Stand-in for the reader SDK's process class (no registry serves that SDK): an Observable that
 * the parser hands packages to; callers register with addObserver.
 */
public abstract class DataPackageProcess extends Observable {
	/**
	 * Takes one reply package found by the parser.
	 */
	public abstract void analyData(byte[] btPackage);
}
