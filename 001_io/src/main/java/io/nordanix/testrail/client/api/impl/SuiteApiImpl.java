package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.SuiteApi;
import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.cloner.SuiteCloner;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;
import java.util.Objects;

/**
 * Implements services related to TestRail test suites.
 */
public class SuiteApiImpl extends BaseApi implements SuiteApi {

	private final Cloner<Suite> suiteCloner = SuiteCloner.SUITE_INSTANCE;

	private static final String[] messages;

	// Message texts are stored encoded; the first part holds length-prefixed chunks of 19 and more, the second of 13 and more.
	static {
		String[] decoded = new String[4];
		java.util.Arrays.fill(decoded, "");
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = 19;
		int position = -1;
		boolean lastPart = false;
		while (true) {
			position++;
			if (position >= packedLength) break;
			decoded[count++] = decode(packed.substring(position, position + chunkLength));
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			chunkLength = '\r';
			position = -1;
			lastPart = true;
		}
		messages = decoded;
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 7) {
				case 0:
					key = 50;
					break;
				case 1:
					key = 86;
					break;
				case 2:
					key = 21;
					break;
				case 3:
					key = 17;
					break;
				case 4:
					key = 122;
					break;
				case 5:
					key = 25;
					break;
				default:
					key = 8;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public SuiteApiImpl(RequestExecutor requestExecutor) {
		super(requestExecutor);
	}

    /**
     * Retrieves the test suites for the given project.
     * 
     * @param project The project to get test suites from. Must not be <code>null</code>.
     */
    @Override
	public List<Suite> getSuites(Project project) {
		return project.getId() > 0 ? getClient().get(ApiEndpoints.GET_SUITES, project.getId()) : null;
	}

    /**
     * Gets the test suite by the given name for the given project.
     * 
     * @param project The test suite's project.
     * @param name    The test suite's name.
     * @return The matching test suite.
     */
	@Override
    public Suite getSuiteByName(Project project, String name) {
		return findMatching(ApiEndpoints.GET_SUITES, project.getId(), new NameFilter<>(name));
	}

    /**
     * Gets the test suite by ID.
     * 
     * 
     * @param id The suite ID.
     * @return The test suite.
     */
    @Override
    public Suite getSuite(int id) {
        return getClient().get(ApiEndpoints.GET_SUITE, id);
    }

    /**
     * Updates the given suite on the server.
     * 
     * @param suite The suite to update. Must not be <code>null</code>.
     */
    @Override
    public void updateSuite(Suite suite) {
    	Objects.requireNonNull(suite, messages[1]);

    	int suiteId = suite.getId();
    	int projectId = suite.getProjectId();

    	if (projectId <= 0) {
    		throw new IllegalArgumentException(messages[3]);
    	}
    	saveIdentifiable(ApiActions.ADD_SUITE, ApiActions.UPDATE_SUITE, suite, projectId, suiteId, (dst, src) -> {
    		suiteCloner.copy(dst, src);
    		return null;
    	});
	}

    /**
     * Deletes the given suite on the server.
     * 
     * @param suite The suite to delete. Must not be <code>null</code>.
     */
    @Override
    public void deleteSuite(Suite suite) {
        Objects.requireNonNull(suite, messages[2]);

        int suiteId = suite.getId();
        if (suiteId <= 0) {
            throw new IllegalArgumentException(messages[0]);
        }
    	getClient().post(ApiActions.DELETE_SUITE, null, suiteId);
    }

}
