package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.load.LoadTestModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.model.testsuite.LoadTestRunner;
import com.eviware.soapui.model.testsuite.ProjectRunner;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.model.testsuite.TestSuiteRunner;
import com.eviware.soapui.security.SecurityTestRunnerImpl;

import io.nordanix.ConnectionConfig;
import io.nordanix.LicenseLoader;
import io.nordanix.readyapi.license.FileSystemLicenseSource;
import io.nordanix.readyapi.license.LicenseChecker;
import io.nordanix.testrail.client.ApiClientFactory;
import io.nordanix.testrail.client.DefaultProjectSetupFactory;
import io.nordanix.testrail.client.DefaultRunnerFactory;
import io.nordanix.testrail.client.ProjectSetupFactory;
import io.nordanix.testrail.client.RunnerFactory;
import io.nordanix.testrail.client.api.impl.ApiUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestRailReporter implements RunnerVisitor {

	static final Logger logger = LoggerFactory.getLogger(TestRailReporter.class);

	private final LicenseChecker licenseChecker;
	final ClientFactory clientFactory;
	final ApiClientFactory apiFactory;
	final RunnerFactory runnerFactory;
	final ProjectSetupFactory uploader = new DefaultProjectSetupFactory();
	private static final String[] MESSAGES;

	// Decodes the encoded string table.
	static {
		String[] decoded = new String[9];
		java.util.Arrays.fill(decoded, "");
		int count = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		char chunkLength = '&';
		int offset = -1;
		outer: while (true) {
			offset++;
			String chunk = encoded.substring(offset, Math.min(offset + chunkLength, encoded.length()));
			int pass = -1;
			while (true) {
				int currentPass = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int remaining = charCount;
				char[] buffer = chars;
				int pending;
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				if (charCount == 0) pending = 1;
				while (true) {
					if (pending != 0) {
						if (remaining <= index) {
							String value = new String(buffer).intern();
							switch (currentPass) {
								case 0:
									decoded[count++] = value;
									if ((offset += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(offset);
										break;
									}
									MESSAGES = decoded;
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(offset);
										continue outer;
									}
									encoded = "";
									encodedLength = ""
											.length();
									chunkLength = '\u0007';
									offset = -1;
									break;
							}
							offset++;
							chunk = encoded.substring(offset, Math.min(offset + chunkLength, encoded.length()));
							pass = 0;
							break;
						}
						pending = 0;
						continue;
					}
					char[] target = buffer;
					int position = index;
					while (true) {
						char current = target[position];
						int key;
						switch (index % 7) {
							case 0:
								key = 44;
								break;
							case 1:
								key = 33;
								break;
							case 2:
								key = 85;
								break;
							case 3:
								key = 30;
								break;
							case 4:
								key = 16;
								break;
							case 5:
								key = 18;
								break;
							default:
								key = 38;
								break;
						}
						target[position] = (char) (current ^ key);
						index++;
						if (remaining != 0) {
							pending = 1;
							break;
						}
						target = buffer;
						position = remaining;
					}
				}
			}
		}
	}

	public TestRailReporter() {
		this(
				new LicenseChecker(new FileSystemLicenseSource(new LicenseLoader(new ConnectionConfig(null)))),
				DefaultClientFactory.THE_INSTANCE,
				ApiUtils.THE_INSTANCE,
				DefaultRunnerFactory.THE_INSTANCE
		);
	}

	TestRailReporter(
			final LicenseChecker licenseChecker,
			final ClientFactory clientFactory,
			final ApiClientFactory apiFactory,
			final RunnerFactory runnerFactory) {
		this.licenseChecker = licenseChecker;
		this.clientFactory = clientFactory;
		this.apiFactory = apiFactory;
		this.runnerFactory = runnerFactory;
	}

	@Override
	public void runProject(final ProjectRunner runner) {
		this.submit(new ItemUpdateJob(this,
				createSource(runner.getProject(), new ReadyApiConverter(runner), new ResultCaseConverter(runner)),
				runner.getProject(),
				null,
				null));
	}

	@Override
	public void runSuite(final TestSuiteRunner runner) {
		final TestSuite testSuite = runner.getTestSuite();
		final Project project = testSuite.getProject();
		this.submit(new ItemUpdateJob(this,
				createSource(project, new ReadyApiConverter(runner), new ResultCaseConverter(runner)),
				project,
				testSuite,
				null));
	}

	@Override
	public void runCase(final TestCaseRunner runner) {
		final TestCase testCase = runner.getTestCase();
		final TestSuite testSuite = testCase.getTestSuite();
		this.submit(new ItemUpdateJob(this,
				createSource(testSuite.getProject(), new ReadyApiConverter(runner), new ResultCaseConverter(runner)),
				testSuite.getProject(),
				testSuite,
				testCase));
	}

	@Override
	public void runSecurity(final SecurityTestRunnerImpl runner) {
		final TestSuite testSuite = ((TestCase) runner.getTestCase()).getTestSuite();
		this.submit(new ItemUpdateJob(this,
				new SecurityTestConverter(new SecurityTestPdfReporter(runner)),
				testSuite.getProject(),
				testSuite,
				runner.getSecurityTest()));
	}

	@Override
	public void runLoad(final LoadTestRunner runner) {
		final Project project = runner.getProject();
		final ModelItem item = runner.getModelItem();
		if (item == null) {
			throw new RuntimeException(MESSAGES[0]);
		}
		if (!(item instanceof LoadTestModelItem)) {
			throw new RuntimeException(MESSAGES[1] + item.getClass());
		}
		final LoadTestModelItem loadTest = (LoadTestModelItem) item;
		final TestCase tc = (TestCase) ModelSupport.findModelItemById(loadTest.getSoapUiObjectSourceId(), project);
		this.submit(new ItemUpdateJob(this,
				new LoadTestModelItemConverter(new LoadTestCaseFactory(runner)),
				project,
				tc.getTestSuite(),
				loadTest));
	}

	private <T extends ModelItem> void submit(final ItemUpdateJob<T> job) {
		final Project project = job.getProject();
		final TestSuite testSuite = job.getSuite();
		final T testItem = job.getItem();
		if (BuildInfo.isEnabled(project)) {
			String uploadAttachments = project.getPropertyValue(ProjectProperty.TR_UPLOAD_ATTACHMENTS.getPropertyName());
			if(!MESSAGES[2].equalsIgnoreCase(uploadAttachments)) {
				logger.info(MESSAGES[8] + ProjectProperty.TR_UPLOAD_ATTACHMENTS.getPropertyName() + MESSAGES[4] + MESSAGES[7]);
			}
			logger.info(testSuite == null
					? MESSAGES[3]
					+ project.getName()
					: MESSAGES[6]
					+ testSuite.getName()
					+ (testItem != null
					? MESSAGES[5] + testItem.getName()
					: ""));
			this.licenseChecker.checkLicense(job);
		} else {
			BuildInfo.handleDisabled(project);
		}
	}

	private TestCaseConverter createSource(final Project project,
										   final ReadyApiConverter converter,
										   final ResultCaseConverter resultConverter) {
		if (BuildInfo.isStepSyncEnabled(project)) {
			return new TestCaseConverter(new SectionPathItemSource(new SectionBuilder(resultConverter)));
		} else {
			return new TestCaseConverter(converter);
		}
	}

}
