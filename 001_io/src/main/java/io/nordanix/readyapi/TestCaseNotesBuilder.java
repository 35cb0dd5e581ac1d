/*
 * Collects note parts for a test case, namely field/value entries, rule descriptors, a summary and
 * free comments, and renders them in build as newline-separated text in a fixed order: rules,
 * summary, entries, comments. Each list is created on its first add, and a part that is unset or
 * empty is left out. The title goes into the rules and summary lines and the label into the
 * entries header.
 */
package io.nordanix.readyapi;

import io.nordanix.testrail.client.CaseFieldDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public class TestCaseNotesBuilder {

	private final String title;
	private final String label;
	/**
	 * Replaced at the start of every build, so repeated build calls give the same text.
	 */
	private StringBuilder buffer;
	private List<Pair<CaseFieldDescriptor, String>> entries;
	private List<String> rules;
	private String summary;
	private List<String> comments;

	public TestCaseNotesBuilder(String title, String label) {
		this.title = title;
		this.label = label;
	}

	public void addEntry(CaseFieldDescriptor field, String value) {
		if (entries == null) {
			entries = new ArrayList<>();
		}

		entries.add(Pair.of(field, value));
	}

	public void addRule(CaseFieldDescriptor rule) {
		if (rules == null) {
			rules = new ArrayList<>();
		}

		// The rule is turned into text now, so the stored line holds the label and system name as
		// they are at this call.
		rules.add(rule.getLabel() + strings[6] + rule.getSystemName() + "");
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void addComment(String comment) {
		if (comments == null) {
			comments = new ArrayList<>();
		}

		comments.add(comment);
	}

	public String build() {
		buffer = new StringBuilder();

		if (rules != null && !rules.isEmpty()) {
			// All rules are joined into a single line together with the title.
			appendLine(strings[8] + StringUtils.join(rules, strings[10]) + strings[1] + title + strings[3]);
		}

		if (summary != null && !summary.isEmpty()) {
			appendLine(strings[0] + title + strings[11] + summary + strings[9]);
		}

		if (entries != null && !entries.isEmpty()) {

			appendLine(new StringBuilder().append(strings[13]).append(label).append(strings[7]).toString());
			// Entries go straight into the buffer rather than through appendLine, so this code
			// adds no newline between them; only the closing piece is added through appendLine.
			for (Pair<CaseFieldDescriptor, String> entry : entries) {
				buffer.append(strings[4]).append(entry.getValue()).append(strings[5]).append(entry.getKey().getLabel()).append(strings[12]).append(entry.getKey().getSystemName()).
						append("");
			}

			appendLine(strings[2]);
		}

		if (comments != null && !comments.isEmpty()) {
			for (String comment : comments) {
				appendLine(comment);
			}
		}

		return buffer.toString();
	}

	private void appendLine(String line) {
		// No separator before the first line. If the first appended line is empty, the buffer
		// stays empty and the next line gets no separator either.
		if (buffer.length() > 0) {
			buffer.append("\n");
		}
		buffer.append(line);
	}

	private static final String[] strings;

	// Decodes the string table: length-prefixed chunks, each XOR-masked.
	static {
		// Slots not filled from the encoded parts keep the value set by the fill below.
		String[] decoded = new String[14];
		java.util.Arrays.fill(decoded, "");
		int count = 0;
		String[] encoded = { "", "" };
		int[] firstLengths = { 9, 2 };
		for (int part = 0; part < encoded.length; part++) {
			String data = encoded[part];
			int length = firstLengths[part];
			int index = 0;
			while (true) {
				if (index >= data.length()) break;
				decoded[count++] = decode(data.substring(index, index + length));
				index += length;
				if (index >= data.length()) {
					break;
				}
				length = data.charAt(index);
				index++;
			}
		}
		strings = decoded;
	}

	/**
	 * The mask repeats every seven characters and XOR undoes itself; results are interned.
	 */
	private static String decode(String chunk) {
		char[] chars = chunk.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 48;
					break;
				case 1:
					mask = 39;
					break;
				case 2:
					mask = 66;
					break;
				case 3:
					mask = 4;
					break;
				case 4:
					mask = 115;
					break;
				case 5:
					mask = 70;
					break;
				default:
					mask = 11;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
