package com.telpo.tps550.api.serial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the terminal's serial port API. It sets no baud rate or flags: it opens the node at
 * the path given and reads and writes it as a file (a regular file, a FIFO or a pty), reading from
 * its start and appending what is written.
 */
public class Serial {

	private final FileInputStream input;
	private final FileOutputStream output;

	public Serial(String path, int baudrate, int flags) throws IOException {
		File device = new File(path);
		input = new FileInputStream(device);
		output = new FileOutputStream(device, true);
	}

	public InputStream getInputStream() {
		return input;
	}

	public OutputStream getOutputStream() {
		return output;
	}

	public void close() throws IOException {
		input.close();
		output.close();
	}
}
