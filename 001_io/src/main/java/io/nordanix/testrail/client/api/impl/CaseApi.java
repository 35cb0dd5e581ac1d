/*
 * Implements case lookup and saving on top of BaseApi. Each lookup checks the suite and section
 * ids and trims and length-limits the title. It then asks the executor for the cases of a suite or
 * section and, where needed, filters them in memory. Saving adds a new case or overwrites an
 * existing one through saveIdentifiable, and a case cloner copies the server's reply back. Runtime
 * failures during a save are rethrown, and those whose message begins with a known prefix are
 * reworded with the matching case field's label and system name.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.impl.cloner.CaseCloner;
import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.cloner.StepCloner;
import io.nordanix.testrail.client.api.impl.model.CaseField;
import io.nordanix.testrail.client.api.impl.model.CaseParameter;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CaseApi extends BaseApi implements io.nordanix.testrail.client.api.CaseApi {
	
	private static final Logger log;
	
	private static final int MAX_TITLE_LENGTH = 250;
	
	private final Cloner<Case<?>> caseCloner = new CaseCloner<>(new StepCloner<>());
	
	public CaseApi(io.nordanix.testrail.client.api.RequestExecutor client) {
		super(client);
	}
	
	@Override
	public List<Case<?>> getCases(Suite suite, Section section) {
		validateSuite(suite);
		validateSection(section);
		
		return getClient().get(ApiEndpoints.CASES,
				new CaseParameter(suite.getProjectId(), suite.getId(), section.getId()));
	}
	
	@Override
	public Case<?> getCaseByTitle(Suite suite, Section section, String title) {
		validateSuite(suite);
		validateSection(section);
		// The same normalized title feeds both the server query and the NameFilter, so the local
		// match compares the same text that was sent.
		title = normalizeTitle(title);
		
		return findMatching(
				ApiEndpoints.CASES,
				new CaseParameter(suite.getProjectId(), suite.getId(), section.getId(), title),
				new NameFilter<>(title));
	}
	
	@Override
	public Case<?> getCaseByTitleInSuite(Suite suite, String title) {
		validateSuite(suite);
		title = normalizeTitle(title);

		return findMatching(
				ApiEndpoints.CASES,
				new CaseParameter(suite.getProjectId(), suite.getId(), title),
				new NameFilter<>(title));
	}
	
	@Override
	public Case<?> getCaseById(int id) {
		return getClient().get(ApiEndpoints.CASE, id);
	}
	
	@Override
	public boolean saveCase(Section section, Case<?> aCase, boolean overwrite) {
		try {
			if (aCase == null)
				throw new NullPointerException(messages[4]);
			
			int id = aCase.getId();
			int sectionId = section.getId();
			if (sectionId <= 0)
				throw new IllegalArgumentException(messages[6]);
			
			aCase.setName(normalizeTitle(aCase.getName()));
			
			// A new case (id zero or below) is always added, but an existing one is updated only
			// when overwrite is set; id 42 with overwrite false is just logged and reported as
			// false.
			if (id <= 0 || overwrite) {
				// The section id scopes the add call and the case's own id scopes the update call.
				saveIdentifiable(
						ApiActions.ADD_CASE,
						ApiActions.UPDATE_CASE, 
						aCase, 
						sectionId, 
						id, 
						(target, source) -> {
							caseCloner.copy(target, source);
							return null;
				});
				
				return true;
			} else {
				log.info(messages[12], aCase.getName(), id);
				return false;
			}
		} catch (RuntimeException ex) {
			// A NullPointerException from a null section lands here too. handleError throws in
			// every branch, so failures reach the caller as exceptions.
			handleError(ex);
			return false;
		}
	}
	
	@Override
	public List<Case<?>> getCasesByTitle(Suite suite, String title) {
		validateSuite(suite);
		
		return getClient().get(ApiEndpoints.CASES, 
				new CaseParameter(suite.getProjectId(), suite.getId(), normalizeTitle(title)));
	}
	
	@Override
	public List<Case<?>> findCases(Suite suite, Section section, String key, String value) {
		// equalsIgnoreCase returns false for a null key, so a null key takes the custom-field
		// filtering path.
		boolean isTitleKey = messages[9].equalsIgnoreCase(key);
		
		// Without a section, the suite is queried by title only for the title key; for any other
		// key null is passed as the title, and matching happens locally.
		List<Case<?>> cases = section != null ? 
				getCases(suite, section) :
				getCasesByTitle(suite, isTitleKey ? value : null);
		
		// A null or empty value skips filtering and returns the fetched list as it is.
		if (StringUtils.isEmpty(value))
			return cases;
		else {
			String matchVal = normalizeTitle(value);
			
			return isTitleKey ?
					cases.stream().filter(c -> matchVal.equalsIgnoreCase(c.getName())).collect(Collectors.toList()) :
					cases.stream().filter(c -> matchVal.equalsIgnoreCase(c.getCustomFieldValue(key))).collect(Collectors.toList());
		}
	}
	
	@Override
	public Case<?> findCase(Suite suite, Section section, String key, String value) {
		List<Case<?>> cases = findCases(suite, section, key, value);
		
		return cases.size() > 0 ? cases.get(0) : null;
	}
	
	
	private void validateSuite(Suite suite) {
		if (suite == null)
			throw new NullPointerException(messages[0]);
		if (suite.getProjectId() <= 0)
			throw new IllegalArgumentException(messages[5]);
		if (suite.getId() <= 0)
			throw new IllegalArgumentException(messages[14]);
	}
	
	private void validateSection(Section section) {
		if (section == null)
			throw new NullPointerException(messages[11]);
		if (section.getId() <= 0)
			throw new IllegalArgumentException(messages[1]);
	}
	
	private void handleError(RuntimeException ex) {
		String message = ex.getMessage();
		
		if (message != null && message.startsWith(messages[8])) {
			log.error(message, ex);
			
			// the second word of the message, without its first character, is the field's system name
			String sysNameWithPrefix = message.split(Pattern.quote(" "))[1];
			String sysName = sysNameWithPrefix.substring(1);
			
			// Fetches all case fields and keeps the first whose system name equals the extracted
			// name; if none matches, the original message text is kept.
			Optional<CaseField> field = getClient().get(ApiEndpoints.CASE_FIELDS, null).stream().filter(f -> sysName.equals(f.getSystemName())).findFirst();
			
			if (field.isPresent()) {
				CaseField f = field.get();
				
				String name = f.getSystemName();
				String label = f.getLabel();
				
				message = messages[10] + 
					label + 
					messages[13] + 
					name + 
					messages[7] + 
					label + messages[3];
			} 
			
			// The new exception carries only the message text, not the caught exception as its
			// cause.
			throw new RuntimeException(message);
		}
		
		throw ex;
	}
	
	/**
	 * Null and empty titles come back unchanged. Otherwise the title is trimmed, and if it is
	 * still over 250 characters (for example 300), its first 247 characters are kept and a suffix
	 * from the table is appended.
	 */
	private String normalizeTitle(String title) {
		if (StringUtils.isEmpty(title))
			return title;
		else {
			title = StringUtils.trim(title);
			int len = StringUtils.length(title);
			return len > MAX_TITLE_LENGTH ? title.substring(0, MAX_TITLE_LENGTH - 3) + messages[2] : title;
		}
	}
	
	private final static String[] messages;

	// decodes the message table, which is stored in two encoded parts
	static {
		String[] decoded = new String[15];
		java.util.Arrays.fill(decoded, "");
		int index = 0;
		String str = "";
		int length = str.length();
		int offset = 13;
		int i = -1;
		boolean secondPart = false;
		// Works like the single-part tables, but when the first encoded string runs out, decoding
		// restarts on a second string with a first chunk length of 4, and it stops when that one
		// runs out too.
		for (;;) {
			i++;
			if (i >= length) break;
			char[] chars = str.substring(i, i + offset).toCharArray();
			int j = 0;
			do {
				int m;
				switch (j % 7) {
				case 0:
					m = 0xb;
					break;

				case 1:
					m = 0xb;
					break;

				case 2:
					m = 0x57;
					break;

				case 3:
					m = 0x3e;
					break;

				case 4:
					m = 0x32;
					break;

				case 5:
					m = 0x6a;
					break;

				default:
					m = 0x1b;
				}
				chars[j] = (char) (chars[j] ^ m);
				j++;
			} while (j < chars.length);
			decoded[index++] = new String(chars).intern();
			i += offset;
			if (i < length)
				offset = str.charAt(i);
			else if (!secondPart) {
				secondPart = true;
				str = "";
				length = str.length();
				offset = 4;
				i = -1;
			} else
				break;
		}
		messages = decoded;
		// The logger is assigned in this same static block, after the table has been built.
		log = LoggerFactory.getLogger(CaseApi.class);
	}
}
