package com.ibm.rpx.utils;

import org.jdom.output.XMLOutputter;

public class NotEscapeXMLOutputter extends XMLOutputter{
	@Override
	public String escapeElementEntities(String raw) {
		// element text is written without escaping
		String result = raw;
		return result;
	}
}
