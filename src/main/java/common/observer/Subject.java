package common.observer;

/**
 * </p>Client side Observer interface.</p>
 */
public interface Subject {

	/**
	 * Listener registry operator.
	 * 
	 * @param observer
	 */
	public void attach(Observer observer);

	/**
	 * Listener removal operator.
	 * 
	 * @param observer
	 * @return true if provide the observer in the subject's attach list.
	 */
	public boolean detach(Observer observer);

}
