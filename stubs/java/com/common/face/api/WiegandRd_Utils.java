package com.common.face.api;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the face terminal's Wiegand reader. Between open() and close() it hands each card
 * that a run writes into the input file "input.wiegand" of the device folder (see FaceUtil), one
 * card a line, to its listeners' onRecv, and takes the file away.
 */
public class WiegandRd_Utils {

	private final List<WiegandRdlistener> listeners = new CopyOnWriteArrayList<WiegandRdlistener>();
	private volatile Thread reader;

	public WiegandRd_Utils(Context context) {
	}

	public void addListener(WiegandRdlistener listener) {
		listeners.add(listener);
	}

	public void removeListeners() {
		listeners.clear();
	}

	public synchronized void open() {
		if (reader != null) {
			return;
		}
		reader = new Thread(new Runnable() {
			public void run() {
				File input = FaceUtil.device("input.wiegand");
				while (reader == Thread.currentThread()) {
					try {
						if (input.exists()) {
							String cards = new String(Files.readAllBytes(input.toPath()));
							input.delete();
							for (String card : cards.split("\n")) {
								if (card.isEmpty()) {
									continue;
								}
								for (WiegandRdlistener listener : listeners) {
									listener.onRecv(card);
								}
							}
						}
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		reader.start();
	}

	public synchronized void close() {
		Thread old = reader;
		reader = null;
		if (old != null) {
			old.interrupt();
		}
	}
}
