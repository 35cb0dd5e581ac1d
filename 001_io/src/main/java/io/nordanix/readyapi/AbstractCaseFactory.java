/*
 * Template for case finders: a subclass builds an entry from a model item, and findCase runs each
 * non-null entry through a shared enricher, enrich first and then applyDefaults, before returning
 * it; a null build makes findCase return null.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Case;

public abstract class AbstractCaseFactory<T extends ModelItem> implements CaseFinder<T> {

	private final CaseEnricher delegate = new DefaultCaseEnricher();

	public static boolean enabled;

	@Override
	public Case<?> findCase(ConversionContext context, ModelItemSection parent, T item, ProjectSetup setup) {
		final CaseEntry<?, ?> single = buildCase(context, parent, item, setup);
		if (single == null) {
			return null;
		}

		delegate.enrich(context, single, setup);
		delegate.applyDefaults(context, single, setup);
		return single;
	}

	protected abstract CaseEntry<?, ?> buildCase(ConversionContext context, ModelItemSection parent, T item, ProjectSetup setup);

}
