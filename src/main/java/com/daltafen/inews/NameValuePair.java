/*
 * Pairs a name with a value in two public string fields, both null until assigned.
 */
package com.daltafen.inews;

public class NameValuePair {
	public String name;
	public String value;

	public NameValuePair() {

	}

}
