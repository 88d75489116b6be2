package com.ibm.rpx.pii;

import com.ibm.rpx.ITransInfo;

/**
 * A static helper that associates transport objects with object IDs. <br/>
 * Helper to manager map table and generate PII mapping table.
 * @see ITransInfo
 */
public class PIIHelper {
	public final static String BINFORMATTER = "bin";
	public final static String HEXFORMATTER = "hex";
	public final static String OCTFORMATTER = "oct";
	public final static String DECFORMATTER = "dec";
	
	/**
	 * The formatter is static and shared by all threads, unlike the producer, recorder and
	 * previous info, which are held per thread.
	 */
	private static String idFormatter = DECFORMATTER;
	private static ThreadLocal<IObjectIDProducer> idProducerPool = new ThreadLocal<IObjectIDProducer>();
	private static ThreadLocal<IPIISourceRecorder> sourceRecorderPool = new ThreadLocal<IPIISourceRecorder>();
	private static ThreadLocal<PreviousPIIInfo> previousPIIInfoPool = new ThreadLocal<PreviousPIIInfo>();
	private static ThreadLocal<Boolean> hasPrevious = new ThreadLocal<Boolean>();

	private PIIHelper() {
		super();
	}
	
	/**
	 * Set a IDProducer object. Current HandlerThread will use this idProducer as
	 * for object ID produce. This method must be called by every HandlerThread
	 * which wants to use it's own idProducer.
	 * 
	 * @param idProducer
	 */
	public static void setIDProducer(IObjectIDProducer idProducer) {
		idProducerPool.set(idProducer);
	}

	/**
	 * Get IDProducer of current thread. If current thread don't have a
	 * IDProducer, a new one is created.
	 * 
	 * @return IDProducer of current thread
	 */
	public static IObjectIDProducer getIDProducer() {
		IObjectIDProducer idProducer = idProducerPool.get();
		if (idProducer == null) {
			idProducer = new DefaultIDProducer();
			idProducerPool.set(idProducer);
		}
		return idProducer;
	}
	
	/**
	 * Set a sourceRecorder object. Current HandlerThread will use this IPIISourceRecorder as
	 * for object ID produce. This method must be called by every HandlerThread
	 * which wants to use it's own sourceRecorder.
	 * 
	 * @param sourceRecorder
	 */
	public static void setSourceRecorder(IPIISourceRecorder sourceRecorder) {
		sourceRecorderPool.set(sourceRecorder);
	}
	
	/**
	 * Get sourceRecorder of current thread. If current thread don't have a
	 * sourceRecorder, a new one is created.
	 * 
	 * @return sourceRecorder of current thread
	 */
	public static IPIISourceRecorder getSourceRecorder() {
		IPIISourceRecorder sourceRecorder = sourceRecorderPool.get();
		if (sourceRecorder == null) {
			sourceRecorder = new DefaultPIISourceRecorder();
			sourceRecorderPool.set(sourceRecorder);
		}
		return sourceRecorder;
	}
	
	/**
	 * After parsing previous TVT-map file, PIIHelper can get a previous mapped ID to verify whether current entry need a new mapped ID or not.
	 * @param previousPII Previous parsed content.
	 */
	public static void setPreviousPIIInfo(PreviousPIIInfo previousPII) {
		previousPIIInfoPool.set(previousPII);
	}
	
	/**
	 * @return PreviousPIIInfo object.
	 */
	public static PreviousPIIInfo getPreviousPIIInfo() {
		return previousPIIInfoPool.get();
	}
	
	/**
	 * @return Whether the last TransInfo passed to getID had a previous ID. Return null if getID has not been called on this thread.
	 */
	public static Boolean hasPrevious(){
		return hasPrevious.get();
	}
	
	/**
	 * Get a ID to replace original PII entry value. For same name of PIIEntry, the return result should be same.
	 * @param info source transport object.
	 * @return PII info, to replace the same value in source file.
	 */
	public static String getID(ITransInfo info){
		// A previously mapped ID is reused when one matches; only otherwise is a new ID drawn,
		// advancing the producer.
		if (getPreviousPIIInfo() != null) {
			String id = getSourceRecorder().getPreviousID(info);
			if (id != null){
				hasPrevious.set(true);
				return id;
			}
		} 
		// Records, for this thread, whether the last call reused an ID.
		hasPrevious.set(false);
		// Both calls return the same per-thread producer.
		return getIDProducer().format(getIDProducer().getNextID());
	}

	/**
	 * Set a ID string format for idprudocer.
	 * @param idFormatter
	 */
	public static void setIDFormatter(String idFormatter) {
		PIIHelper.idFormatter = idFormatter;
	}
	
	/**
	 * Format ID string. Convert ID to ID string.
	 * @param id The ID value.
	 * @return The ID string format.
	 */
	public static String formatID(long id){
		// Names that match no formatter fall back to decimal. With hex, 255 gives "ff"; with
		// binary, 5 gives "101".
		String IDString = Long.toString(id);
		
		if (idFormatter.equalsIgnoreCase(HEXFORMATTER))
			IDString = Long.toHexString(id);
		else if (idFormatter.equalsIgnoreCase(OCTFORMATTER))
			IDString = Long.toOctalString(id);
		else if (idFormatter.equalsIgnoreCase(BINFORMATTER))
			IDString = Long.toBinaryString(id);
		else if (idFormatter.equalsIgnoreCase(DECFORMATTER))
			IDString = Long.toString(id);
		return IDString;
		
	}
	
	/**
	 * Decode ID string. Convert ID string to ID value. 
	 * 
	 * @param IDString The ID string.
	 * @return The ID value.
	 */
	public static long decodeID(String IDString){
		// Uses the formatter current at call time, so a map written under another formatter
		// decodes to different numbers.
		long id = 0;
		int radix = 10;
		if (idFormatter.equalsIgnoreCase(HEXFORMATTER))
			radix = 16; 
		else if (idFormatter.equalsIgnoreCase(OCTFORMATTER))
			radix = 8;
		else if (idFormatter.equalsIgnoreCase(BINFORMATTER))
			radix = 2;
		else if (idFormatter.equalsIgnoreCase(DECFORMATTER))
			radix = 10;
	
		// Any parse failure, including null, yields 0 instead of an exception.
		try{
			id = Long.parseLong(IDString, radix);
		}catch(Exception e){}

		return id;
		
	}
}
