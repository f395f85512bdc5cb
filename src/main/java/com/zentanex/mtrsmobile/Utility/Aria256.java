package com.zentanex.mtrsmobile.Utility;

/** ARIA-256 cipher holder; the app only constructs it. */
public class Aria256 {

	/**
	 * Holds no state, so constructing one has no effect.
	 */
	public Aria256() {
	}
}
