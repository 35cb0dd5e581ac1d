/*
 * Shared base for the API classes: it holds the request executor, offers lookup helpers over it,
 * and saves identifiable objects by choosing between an add call and an update call. A save first
 * copies the source into a fresh bean made by a factory chosen by the object's type. It then posts
 * that bean and passes the server's reply and the original source to a function supplied by the
 * caller. The validation helpers throw IllegalArgumentException with texts from a static table.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.impl.model.BeanFactories;
import io.nordanix.testrail.client.api.impl.model.BeanFactory;
import io.nordanix.testrail.client.model.HasName;
import io.nordanix.testrail.client.model.Identifiable;
import io.nordanix.testrail.client.model.ObjectType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.apache.commons.lang3.StringUtils;

abstract class BaseApi {

	/**
	 * Only projects, suites, sections and cases have a factory, and saveIdentifiable rejects any
	 * other type with a RuntimeException before anything is posted.
	 */
	private static final Map<ObjectType, BeanFactory<?>> factoriesByType;
	
	private final io.nordanix.testrail.client.api.RequestExecutor client;
	
	static {
		final Map<ObjectType, BeanFactory<?>> beanFactoriesByType = new HashMap<>();
		beanFactoriesByType.put(ObjectType.PROJECT, BeanFactories.PROJECT_FACTORY);
		beanFactoriesByType.put(ObjectType.SUITE, BeanFactories.SUITE_FACTORY);
		beanFactoriesByType.put(ObjectType.SECTION, BeanFactories.SECTION_FACTORY);
		beanFactoriesByType.put(ObjectType.CASE, BeanFactories.CASE_FACTORY);

		factoriesByType = Collections.unmodifiableMap(beanFactoriesByType);
	}

	public BaseApi(io.nordanix.testrail.client.api.RequestExecutor client) {
		this.client = client;
	}

	public io.nordanix.testrail.client.api.RequestExecutor getClient() {
		return client;
	}

	public <T> T fetchById(int id, ApiEndpoints<T, Integer> getRequest) {
		return client.get(getRequest, id);
	}

	/**
	 * Returns the first element, in list order, that the matcher accepts, or null when the request
	 * yields null or nothing matches.
	 */
	public <T extends HasName, P> T findMatching(ApiEndpoints<List<T>, P> request,
			P param, NameMatcher<T> matcher) {
		List<T> list = client.get(request, param);

		if (list != null)
			for (T obj : list)
				if (matcher.matches(obj))
					return obj;

		return null;
	}

	@SuppressWarnings("unchecked")
	public <T extends Identifiable, P, P1> void saveIdentifiable(
			ApiActions<T, P, T> addRequest, 
			ApiActions<T, P1, T> updateRequest, 
			T source, 
			P scope1, P1 scope2, 
			BiFunction<T, T, Void> cloneFunc) {
		BeanFactory<T> beanFactory = (BeanFactory<T>) factoriesByType.get(source.getType());
		if (beanFactory == null)
			throw new RuntimeException(strings[2] + source.getType());
		
		T target = beanFactory.create(source);
		
		// A non-positive id marks the object as new: for id 0 the add action is posted with
		// scope1, while for id 17 the update action is posted with scope2.
		T result = target.getId() <= 0 ?
				client.post(addRequest, target, scope1) :
				client.post(updateRequest, target, scope2);
		
		// The function receives the server's result first and the caller's source second, and its
		// return value is ignored.
		cloneFunc.apply(result, source);
	}

	protected void requireValidId(Identifiable obj) {
		if (obj.getId() <= 0)
			throw new IllegalArgumentException(obj.getType() + strings[1]);
	}

	/**
	 * StringUtils.isEmpty treats both null and a zero-length string as empty, so a value made only
	 * of whitespace still passes.
	 */
	protected void requireNonEmpty(String val, String name) {
		if (StringUtils.isEmpty(val))
			throw new IllegalArgumentException(name + strings[0]);
	}
	
	private final static String[] strings;

	// decodes the message table
	static {
		String[] decoded = new String[3];
		java.util.Arrays.fill(decoded, "");
		int index = 0;
		String str = "";
		int length = str.length();
		int offset = 28;
		int i = -1;
		for (;;) {
			i++;
			if (i >= length) break;
			char[] chars = str.substring(i, i + offset).toCharArray();
			int j = 0;
			do {
				int m;
				switch (j % 7) {
				case 0:
					m = 0x7f;
					break;

				case 1:
					m = 0x38;
					break;

				case 2:
					m = 0x65;
					break;

				case 3:
					m = 0x60;
					break;

				case 4:
					m = 0x29;
					break;

				case 5:
					m = 0x49;
					break;

				default:
					m = 0x2c;
				}
				chars[j] = (char) (chars[j] ^ m);
				j++;
			} while (j < chars.length);
			decoded[index++] = new String(chars).intern();
			i += offset;
			if (i < length)
				offset = str.charAt(i);
			else
				break;
		}
		strings = decoded;
	}
}
