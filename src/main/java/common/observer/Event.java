package common.observer;

/**
 * A notification given to Observer.fire, carrying an ID, input data and optional named properties.
 */
public interface Event {

	/**
	 * Get the event Id.
	 * 
	 * @return
	 */
	public int getEventID();

	/**
	 * Get the input data of an event.
	 * 
	 * @return
	 */
	public Object getData();

	/**
	 * Get value of specify property.
	 * 
	 * @param name
	 * @return the property value.
	 * @exception UnsupportedOperationException if </p> the property not
	 *            defined or this event does not support property feature.
	 */
	public Object getValue(Object name) throws UnsupportedOperationException;

}
