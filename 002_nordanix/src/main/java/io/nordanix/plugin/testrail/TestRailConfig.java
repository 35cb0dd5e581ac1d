/*
 * Holds the plugin's connection settings: the enabled flag, server URL, user and last selected
 * project. The constructor loads them from the plugin preference store, and save writes them back.
 * The URL, user and project are stored encrypted through AesCipher, with the project held as the
 * JSON of a License. update replaces all fields in memory and marks the object dirty; save writes
 * only while it is dirty and clears the flag once the store has been saved.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.preference.Preference;

import io.nordanix.readyapi.AesCipher;
import io.nordanix.plugin.testrail.util.StoreUtils;

import org.apache.commons.lang3.StringUtils;

class TestRailConfig {

	private String url;
	private String user;
	private boolean enabled;
	private License project;

	private boolean dirty = false;
	/**
	 * Key slots: reads use 4, 0, 1 and 7, while writes use 3, 6, 5 and 2.
	 */
	private static final String[] PREFERENCE_KEYS;

	static {
		// Decodes the string table in two parts, each made of length-prefixed chunks
		int[] mask = { 55, 37, 89, 79, 35, 9, 110 };
		String[] decoded = new String[8];
		java.util.Arrays.fill(decoded, "");
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 29;
		int key = 19;
		int pos = -1;
		boolean lastPart = false;
		while (true) {
			pos++;
			if (pos >= dataLength) break;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = 29;
			key = 16;
			pos = -1;
			lastPart = true;
		}
		PREFERENCE_KEYS = decoded;
	}
	
	public TestRailConfig() {
        Preference prefStore = StoreUtils.getPreference();
        AesCipher cipher = new AesCipher();

        String enableKatalonTestRailPluginValue = prefStore.getString(PREFERENCE_KEYS[4], null);
        // A missing entry means enabled. Any stored text other than "true" (case-insensitive)
        // means disabled.
        enabled = enableKatalonTestRailPluginValue == null || Boolean.parseBoolean(enableKatalonTestRailPluginValue);
        // A missing entry falls back to the given default, and that default is still passed
        // through decrypt.
        url = cipher.decrypt(prefStore.getString(PREFERENCE_KEYS[0],""));
        user = cipher.decrypt(prefStore.getString(PREFERENCE_KEYS[1],""));
        String lastProject = cipher.decrypt(prefStore.getString(PREFERENCE_KEYS[7],""));
        // The project stays null when nothing is stored for it.
        if (StringUtils.isNotEmpty(lastProject)) {
        	project = License.fromJson(lastProject);
        }
	}
	
	/**
	 * Changes only the in-memory state; nothing is persisted until save is called.
	 */
	public void update(boolean enabled, String url, String user, License project) {
		this.enabled = enabled;
		this.url = url;
		this.user = user;
		this.project = project;
		dirty = true;
	}
	
	static String getUrl(TestRailConfig conf) {
		return conf.url;
	}

	static String getUser(TestRailConfig conf) {
		return conf.user;
	}

	static boolean isEnabled(TestRailConfig conf) {
		return conf.enabled;
	}

	static License getProject(TestRailConfig conf) {
		return conf.project;
	}

	/**
	 * When dirty is false, nothing is written. An exception from encryption or the store
	 * propagates and leaves dirty true, so a later call writes again.
	 */
	public void save() throws Exception {
		if (dirty) {
	        Preference prefStore = StoreUtils.getPreference();
	        AesCipher cipher = new AesCipher();
			
			String enableKatalonTestRailPlugin = String.valueOf(enabled);
			String encryptedURL = cipher.encrypt(url);
			String encryptedEmail = cipher.encrypt(user);

			prefStore.setString(PREFERENCE_KEYS[3], enableKatalonTestRailPlugin);
			prefStore.setString(PREFERENCE_KEYS[6], encryptedURL);
			prefStore.setString(PREFERENCE_KEYS[5], encryptedEmail);
			// toJson is called unconditionally, so update must have been given a non-null project
			// before saving.
			prefStore.setString(PREFERENCE_KEYS[2], cipher.encrypt(project.toJson()));
			
			// The settings set above are persisted together by this single save.
			prefStore.save();
			
			dirty = false;
		}
	}

}
