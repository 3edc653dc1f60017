/*
 * Two no-argument callbacks, startPoint and changeSet, for implementers to supply.
 */
package unnamed;

public abstract interface HandlerUIIFace {

	public void startPoint();
	public void changeSet();
}
