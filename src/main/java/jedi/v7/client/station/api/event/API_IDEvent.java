/*
 * Carries one event's name and data from API_IDEventCaptain.fireEvent to the listeners.
 */
package jedi.v7.client.station.api.event;

/**
 * A named event of the SDK and its data.
 */
public class API_IDEvent {

	private String eventName;
	/**
	 * The varargs array of fireEvent, empty when no data was given.
	 */
	private Object[] eventData;

	public API_IDEvent(String eventName, Object[] eventData) {
		this.eventName = eventName;
		this.eventData = eventData;
	}

	public String getEventName() {
		return eventName;
	}

	public Object[] getEventData() {
		return eventData;
	}
}
