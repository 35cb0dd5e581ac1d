/*
 * Presentation model for an import/export screen. It holds source and destination paths, a status
 * message with an error flag, and enable or visible flags for buttons, the progress bar and the
 * status line. Each public setter stores the new value and then fires a property change with the
 * old and new values, which is what lets widget bindings refresh. Event names come from
 * PROPERTY_NAMES, which the static initializer fills once, and each setter uses its own fixed
 * slot. The error flag fires no event and changes only through setStatusString.
 */
package io.nordanix.plugin.testrail;

import java.io.Serializable;

public class KsImportExportPO extends ModelObject implements Serializable {
	private String srcPath;
	private String destPath;
	private String statusString;
	/**
	 * Action flags and the status line start enabled or visible; the progress bar starts hidden.
	 */
	private boolean cancelEnabled = true;
	private boolean importExportEnabled = true;
	private boolean reExportEnabled = true;
	private boolean refreshEnabled = true;
	private boolean progressBarVisible = false;
	private boolean statusVisible = true;
	private boolean error = false;
	/**
	 * Event names indexed by setter. Slots 0 to 8 are each used by exactly one setter.
	 */
	private static final String[] PROPERTY_NAMES;

	static {
		// Decodes the string table in two parts, each made of length-prefixed chunks
		int[] mask = { 103, 119, 69, 13, 27, 82, 73 };
		// Every slot is prefilled, so a slot the loop does not produce still holds a non-null
		// value.
		String[] decoded = new String[9];
		java.util.Arrays.fill(decoded, "");
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 14;
		int key = 14;
		int pos = -1;
		boolean lastPart = false;
		while (true) {
			pos++;
			if (pos >= dataLength) break;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				// The mask repeats every seven characters and is combined with the part's key.
				chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				// After each chunk, the next character gives the length of the following chunk;
				// the pos++ at the top of the loop then steps past that length character.
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = 18;
			key = 18;
			pos = -1;
			lastPart = true;
		}
		PROPERTY_NAMES = decoded;
	}

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
    	String oldVal = this.srcPath;
        this.srcPath = srcPath;
        firePropertyChange(PROPERTY_NAMES[6], oldVal, this.srcPath);
    }

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
    	String oldVal = this.destPath;
        this.destPath = destPath;
        firePropertyChange(PROPERTY_NAMES[4], oldVal, this.destPath);
    }
	
    public String getStatusString() {
        return statusString;
    }

    /**
     * The one-argument form marks the status as an error. Callers reporting normal progress must
     * use the two-argument form with false.
     */
    public void setStatusString(String statusString) {
    	setStatusString(statusString, true);
    }
    
    public void setStatusString(String statusString, boolean error) {
    	String oldVal = this.statusString;
        this.statusString = statusString;
        setStatusVisible(this.statusVisible);
        // The error flag is set before the status event fires, so a listener reacting to that
        // event already reads the new isError value.
        setError(error);
        firePropertyChange(PROPERTY_NAMES[3], oldVal, this.statusString);
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
    	Boolean oldVal = this.refreshEnabled;
        this.refreshEnabled = refreshEnabled;
        firePropertyChange(PROPERTY_NAMES[0], oldVal, refreshEnabled);
    }

    public boolean isCancelEnabled() {
        return cancelEnabled;
    }

    public void setCancelEnabled(boolean cancelEnabled) {
    	boolean oldVal = this.cancelEnabled;
        this.cancelEnabled = cancelEnabled;
        firePropertyChange(PROPERTY_NAMES[5], oldVal, this.cancelEnabled);
    }

    public boolean isImportExportEnabled() {
        return importExportEnabled;
    }

    public void setImportExportEnabled(boolean importExportEnabled) {
    	boolean oldVal = this.importExportEnabled;
        this.importExportEnabled = importExportEnabled;
        firePropertyChange(PROPERTY_NAMES[2], oldVal, this.importExportEnabled);
    }

    public boolean isReExportEnabled() {
        return reExportEnabled;
    }

    public void setReExportEnabled(boolean reExportEnabled) {
    	boolean oldVal = this.reExportEnabled;
        this.reExportEnabled = reExportEnabled;
        firePropertyChange(PROPERTY_NAMES[8], oldVal, this.reExportEnabled);
    }
	
	public boolean isProgressBarVisible() {
		return progressBarVisible;
	}

	public void setProgressBarVisible(boolean progressBarVisible) {
    	boolean oldVal = this.progressBarVisible;
		this.progressBarVisible = progressBarVisible;
        firePropertyChange(PROPERTY_NAMES[7], oldVal, this.progressBarVisible);
	}

	public boolean isStatusVisible() {
		return statusVisible;
	}

	public void setStatusVisible(boolean statusVisible) {
    	boolean oldVal = this.statusVisible;
		this.statusVisible = statusVisible;
        firePropertyChange(PROPERTY_NAMES[1], oldVal, this.statusVisible);
	}

	public boolean isError() {
		return error;
	}

	/**
	 * Private, and it fires no event of its own. A binding that observes only the error property
	 * is therefore not notified when it changes.
	 */
	private void setError(boolean error) {
		this.error = error;
	}

}
