/*
 * Treats the name as a file path and opens that file each time getData is called. If the file is
 * not found, a warning is logged with the name and the exception and null is returned, so callers
 * must check for null. The warning text is built once at class load.
 */
package io.nordanix.plugin.testrail;

import io.nordanix.testrail.client.model.Attachment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KsAttachment implements Attachment {
	
	private static final Logger log = LoggerFactory.getLogger(KsAttachment.class);

	private final String name;

	private static final String failureMessage;
	
	// Decodes the warning message text.
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		if (chars.length > 0)
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 123;
					break;
				case 1:
					mask = 64;
					break;
				case 2:
					mask = 111;
					break;
				case 3:
					mask = 99;
					break;
				case 4:
					mask = 46;
					break;
				case 5:
					mask = 89;
					break;
				default:
					mask = 17;
					break;
			}
			// Same cyclic XOR step: key 82 combined with a mask chosen by index mod 7.
			chars[index] = (char) (chars[index] ^ (82 ^ mask));
			index++;
		} while (index < chars.length);
		failureMessage = new String(chars).intern();
	}

	public KsAttachment(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public InputStream getData() {
		try {
		// Each call opens a new stream that the caller owns and must close.
		return new FileInputStream(getName());
		}catch(FileNotFoundException e){
			log.warn(failureMessage, getName(), e);
		}
		return null;
	}

}
