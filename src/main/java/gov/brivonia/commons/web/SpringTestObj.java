/*
 * Holds a fixed greeting string and prints its fields through reflection.
 */
package gov.brivonia.commons.web;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SpringTestObj {

	private String msg = "Hello World";

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
