/*
 * Records each InputListener call as a line of text, such as "physical 2 1", so tests can compare
 * events as a list.
 */
package com.common.pos.api.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An app's InputListener that notes each event as text. */
class RecordingListener implements InputListener {

	/**
	 * The list is copy-on-write because a reader thread can add events while the test thread reads
	 * them.
	 */
	final List<String> events = new CopyOnWriteArrayList<String>();

	public void wiegandInput(byte[] data) {
		events.add("wiegand " + new String(data));
	}

	public void physical(int SW, int status) {
		events.add("physical " + SW + " " + status);
	}

	public void input(int index, int status) {
		events.add("input " + index + " " + status);
	}

	public void input(String name, int status) {
		events.add("input " + name + " " + status);
	}
}
