package gov.brivonia.commons.vo;

import java.util.List;

/**
 * An optional element, found by its xpath, that is empty unless it holds one of its child elements.
 */
public class EmptyOptElementConfig
{
	private String xpath;
	private List<String> childElements;

	public EmptyOptElementConfig( String xpath, List<String> childElements )
	{
		this.xpath = xpath;
		this.childElements = childElements;
	}

	public String getXpath()
	{
		return xpath;
	}

	public List<String> getChildElements()
	{
		return childElements;
	}
}
