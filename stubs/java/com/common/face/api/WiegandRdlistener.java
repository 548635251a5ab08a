package com.common.face.api;

/**
 * Stand-in for the face terminal's Wiegand reader listener: hears each card that the reader
 * receives.
 */
public interface WiegandRdlistener {

	void onRecv(String buf);
}
