package jedi.v7.P1.eventListeners;

import java.util.ArrayList;
import java.util.EventListener;

/**
 * The listeners registered on a chart view.
 */
public class EventListenerList extends ArrayList<EventListener> {

	private static final long serialVersionUID = 1L;
}
