/*
 * Implemented by whatever wants the named events, which it gets on the event thread, one at a
 * time.
 */
package jedi.v7.client.station.api.event;

/**
 * Receives the SDK's named events, off the UI thread.
 */
public interface API_IDEventListener {

	public void onStationEvent(API_IDEvent event);
}
