package com.ibm.rpx.pii;

/**
 * ID producer that generates IDs with a fixed prefix, such as T100.
 * 
 * <p>
 * Use case:<br/>
 * IObjectIDProducer test = new LabIDProducer("T");
 * <p>
 * Generates 5 new id <br/>
 * for(int i = 0; i < 5; i++) { <br/>
 * System.out.println(test.format(test.getNextID())); }
 * <p>
 * Resets current ID to 100 <br/>
 * test.resetID(100); <br/>
 * <p>
 * Current ID:<br/>
 * System.out.println(test.getCurrentID());
 *
 * @see IObjectIDProducer
 */
public class LabIDProducer implements IObjectIDProducer {
	
	/**
	 * Starts at 0, so the first getNextID returns 1; with prefix T and the decimal formatter it
	 * formats as T1.
	 */
	private long currentID = 0;
	private String prefix;
	
	public LabIDProducer(String prefix) {
		super();
		this.prefix = prefix;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rpx.pii.IObjectIDProducer#resetID(long)
	 */
	public void resetID(long currentID) {
		this.currentID = currentID;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rpx.pii.IObjectIDProducer#getNextID()
	 */
	public long getNextID() {
		currentID ++;
		return currentID;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rpx.pii.IObjectIDProducer#getCurrentID()
	 */
	public long getCurrentID() {
		return currentID;
	}
	
	/** 
	 * Set prefix of ID string.
	 * @param prefix
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	/** 
	 * Return the prefix of ID string.
	 * @return Prefix
	 */
	public String getPrefix() {
		return prefix;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rpx.pii.IObjectIDProducer#decode(java.lang.String)
	 */
	public long decode(String id) {
		// IDs without the current prefix are rejected, so after setPrefix, IDs formatted with the
		// old prefix no longer decode.
		if (id == null || !id.startsWith(prefix))
		{
			throw new IllegalArgumentException("Invalid id");
		}
		return PIIHelper.decodeID(id.substring(prefix.length()));
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rpx.pii.IObjectIDProducer#format(long)
	 */
	public String format(long id) {
		return prefix + PIIHelper.formatID(id);
	}
}
