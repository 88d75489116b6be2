/*
 * Holds one override rule that PreItemConfig.read fills from an option list and PreItemConfig.get
 * reads back: a file suffix, a key or a line to match, an optional display source string, and what
 * to return on a match.
 */
package com.ibm.rpx.pii.piisource;

public class ItemBean {
	private String pIIfile;
	private String pIIkey;
	private int pIILine;
	private String pIIDisplaySourceString;
	/**
	 * Stays 0 until a skip or replace option sets it, and 0 equals neither PreItemConfig.SKIP nor
	 * REPLACE, so a matching rule without either option makes get return null.
	 */
	private int behavior;
	private String pIIOutput;
	
	public ItemBean() {}

	
	public void setPIIfile(String file) {
		this.pIIfile = file;
	}	
	
	public String getPIIfile(){
		return pIIfile;
	}
	
	public void setPIIkey(String key) {
		this.pIIkey = key;
	}
	
	public String getPIIkey(){
		return pIIkey;
	}
	
	public void setPIIDisplaySourceString(String displaySourceString){
		this.pIIDisplaySourceString = displaySourceString;
	}
	
	public String getPIIDisplaySourceString(){
		return pIIDisplaySourceString;
	}
	
	public void setPIILine(int line) {
		this.pIILine = line;
	}	
	
	public int getPIILine(){
		return pIILine;
	}
	
	public void setBehavior(int behavior) {
		this.behavior = behavior;
	}	
	
	public int getBehavior(){
		return behavior;
	}
	
	public void setPIIOutput(String output) {
		this.pIIOutput = output;
	}	
	
	public String getPIIOutput(){
		return pIIOutput;
	}
}
