/*
 * Holds a single download flag behind a getter and setter.
 */
package com.evteto.ui.welcome;

public class UpDataconfig {

	private boolean isDownload;

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

}
