/*
 * Holds an HTML element name, an attribute name that is empty when absent, and whether that node
 * is translated.
 */
package com.ibm.rpx;

public class NodeInfo
{
	public String element;  // the html element
	public String attribute;  // the html attribute
	public boolean translate;  // whether the node is translated

	public NodeInfo(String el, String attr, boolean trans)
	{
		element = el;
		attribute = attr;
		translate = trans;
	}

	public NodeInfo(String el, boolean trans)
	{
		element = el;
		attribute = "";
		translate = trans;
	}

	/**
	 * Compares only element and attribute, ignoring translate, and an empty attribute matches only
	 * another empty one. The NodeInfo parameter makes this an overload, not Object.equals.
	 */
	public boolean equals (NodeInfo obj)
	{
	    if (obj.element.equals (element))
	    {
			if (obj.attribute.length () == 0)
				return (attribute.length () == 0) ? true : false;
			else
				return obj.attribute.equals (attribute);
	    }
	    else
			return false;
	}
}
