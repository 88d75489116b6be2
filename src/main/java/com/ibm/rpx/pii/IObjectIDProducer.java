package com.ibm.rpx.pii;

/**
 * @see DefaultIDProducer
 */
public interface IObjectIDProducer
{

	/**
	 * customer can reset current id.
	 * @param currentID
	 */
	public abstract void resetID(long currentID);
	
	/**
	 * Get a new ID.
	 * @return The ID.
	 */
	public  abstract long getNextID();
	
	/**
	 * Get the current ID.
	 * @return The current ID.
	 */
	public abstract long getCurrentID();

	/**
	 * Decode ID.
	 * 
	 * @param id The id value.
	 * @return The ID value.
	 */
	public abstract long decode(String id);

	/**
	 * Format ID value.
	 * Return value must not contain dot (".").
	 * @param id The ID.
	 * @return The formated ID string.
	 */
	public abstract String format(long id);

}
