package com.ibm.rpx.pii;

/**
 * The default ID producer impl.
 * 
 * <p>
 * IDs are produced by increasing the current ID, starting from the last reset value.
 * The ID string format is decided by the formatter set in PIIHelper.
 */
public class DefaultIDProducer implements IObjectIDProducer {
	
	/**
	 * Starts at 0, so the first getNextID returns 1 unless resetID is called.
	 */
	private long currentID;

	/* (non-Javadoc)
	 * @see com.ibm.rpx.pii.IObjectIDProducer#resetID(long)
	 */
	public void resetID(long currentID) {
		// The next ID handed out is this value plus one; resetID(100) makes the next one 101.
		this.currentID = currentID;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rpx.pii.IObjectIDProducer#getNextID()
	 */
	public long getNextID(){
		currentID ++;
		return currentID;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rpx.pii.IObjectIDProducer#getCurrentID()
	 */
	public long getCurrentID(){
		return currentID;
	}

	/* (non-Javadoc)
	 * @see com.ibm.rpx.pii.IObjectIDProducer#decode(java.lang.String)
	 */
	public long decode(String id) {
		// Null is rejected here; any other unparsable string decodes to 0 in PIIHelper.decodeID.
		if (id == null){
			throw new IllegalArgumentException("Invalid id");
		}
		return PIIHelper.decodeID(id);
	}


	/* (non-Javadoc)
	 * @see com.ibm.rpx.pii.IObjectIDProducer#format(long)
	 */
	public String format(long id) {
		return PIIHelper.formatID(id);
	}

}
