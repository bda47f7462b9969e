/*
 * Listener notified through fire with an Event carrying an id and data.
 */
package common.observer;

import java.util.EventListener;

/**
 * </p>Observer interface.</p>
 */
public interface Observer extends EventListener {

	public void fire(Event e);

}
