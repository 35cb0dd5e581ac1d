/*
 * Matches items whose name equals a fixed name, ignoring case; a null name is rejected at
 * construction with an IllegalArgumentException whose message is built once when the class loads.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.model.HasName;

class NameFilter<T extends HasName> implements NameMatcher<T> {

	private final String name;

	private static final String errorMessage;

	static {
		errorMessage = decode("");
	}

	/**
	 * Returns a new interned string in which each character is XORed with one of seven fixed keys,
	 * chosen by its position modulo 7.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		// This check guards the do-while loop, which would otherwise read chars[0] on empty input.
		if (chars.length > 0)
		do {
			int key;
			switch (index % 7) {
				case 0:
					key = 117;
					break;
				case 1:
					key = 35;
					break;
				case 2:
					key = 69;
					break;
				case 3:
					key = 15;
					break;
				case 4:
					key = 123;
					break;
				case 5:
					key = 61;
					break;
				default:
					key = 98;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public NameFilter(String name) {
		if(name == null)throw new IllegalArgumentException(errorMessage);
		this.name = name;
	}

	@Override
	public boolean matches(T test) {
		// The stored name is the receiver, so an item with a null name gives false instead of
		// throwing.
		return name.equalsIgnoreCase(test.getName());
	}
}
