/*
 * Mixin interface whose default methods wire SWT widgets to JavaBean properties through a
 * caller-supplied DataBindingContext, so any implementing class can call them directly. Each
 * method observes one widget attribute and one bean property and registers a two-way binding with
 * the context. Text binding can attach a converter for either direction. Combo binding can also
 * mirror a bean list into the combo's items before it binds the selection. For model-to-widget
 * updates to reach the widget, the bean has to fire property change events.
 */
package io.nordanix.plugin.testrail;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public interface DataBindingHelper {

	/**
	 * Shortcut to the full overload with no converters, so both directions use the context's
	 * default conversion.
	 */
	default <T> void bindText(DataBindingContext bindingContext, Text text, Class<T> bean_class, T bean,
			String bean_property) {
		bindText(bindingContext, text, bean_class, bean, bean_property, null, null);
	}

	/**
	 * Provides default binding between {@link Text} and property of model class
	 * 
	 * @param bindingContext  DataBindingContext
	 * @param text            Text UI component
	 * @param bean_class      Model object class
	 * @param bean            Model object
	 * @param bean_property   Property of model class which is bound to
	 * @param model_converter Converter - UI to model
	 * @param UI_converter    Converter - model to UI
	 */
	default <T> void bindText(DataBindingContext bindingContext, Text text, Class<T> bean_class, T bean,
			String bean_property, IConverter model_converter, IConverter UI_converter) {
		// SWT.Modify makes the binding push the text to the model on every edit rather than
		// waiting for focus loss.
		ISWTObservableValue textObserver = WidgetProperties.text(SWT.Modify).observe(text);
		IObservableValue beanObserver = BeanProperties.value(bean_class, bean_property).observe(bean);

		// bindValue treats a null strategy as "use the default", so a strategy is built only for a
		// direction that has a converter. For example, passing only model_converter customises
		// UI-to-model conversion while model-to-UI stays at the default.
		UpdateValueStrategy targetToModelStrategy = null;
		if (model_converter != null) {
			targetToModelStrategy = new UpdateValueStrategy();
			targetToModelStrategy.setConverter(model_converter);
		}

		UpdateValueStrategy modelToTargetStrategy = null;
		if (UI_converter != null) {
			modelToTargetStrategy = new UpdateValueStrategy();
			modelToTargetStrategy.setConverter(UI_converter);
		}

		bindingContext.bindValue(textObserver, beanObserver, targetToModelStrategy, modelToTargetStrategy);
	}

	/**
	 * Two-way binding of the button's selection state to a bean property, with default strategies
	 * in both directions.
	 */
	default <T> void bindButton(DataBindingContext bindingContext, Button button, Class<T> bean_class, T bean,
			String bean_property) {
		bindingContext.bindValue(WidgetProperties.buttonSelection().observe(button),
				BeanProperties.value(bean_class, bean_property).observe(bean), null, null);
	}

	/**
	 * Binds the control's enabled state to the bean property in both directions, using default
	 * strategies.
	 */
	default <T> void bindEnabled(DataBindingContext bindingContext, Control compontent, Class<T> bean_class, T bean,
			String bean_property) {
		bindingContext.bindValue(WidgetProperties.enabled().observe(compontent),
				BeanProperties.value(bean_class, bean_property).observe(bean), null, null);
	}

	/**
	 * Same pattern as bindEnabled, but for the control's visibility.
	 */
	default <T> void bindVisible(DataBindingContext bindingContext, Control compontent, Class<T> bean_class, T bean,
			String bean_property) {
		bindingContext.bindValue(WidgetProperties.visible().observe(compontent),
				BeanProperties.value(bean_class, bean_property).observe(bean), null, null);
	}

	default <T> void bindCombo(DataBindingContext bindingContext, Combo combo, Class<T> bean_class, T bean,
			String bean_property_items, String bean_property_value) {
		// Items are bound only when a property name is given. A null, empty or whitespace-only
		// name skips item binding, and the combo keeps whatever items it already has.
		if (StringUtils.isNotBlank(bean_property_items)) {
			IObservableList<String> targetItems = WidgetProperties.items().observe(combo);
			IObservableList<String> modelItems = BeanProperties
					.<T, String>list(bean_class, bean_property_items, String.class).observe(bean);

			// Keeps the combo's item list in step with the bean's list, and is registered before
			// the selection binding below.
			bindingContext.bindList(targetItems, modelItems);
		}

		// The selection is always bound, as the selected item's text against a String bean
		// property.
		IObservableValue<String> targetSingleSelection = WidgetProperties.comboSelection().observe(combo);
		IObservableValue<String> modelSelection = BeanProperties
				.<T, String>value(bean_class, bean_property_value).observe(bean);

		bindingContext.bindValue(targetSingleSelection, modelSelection);
	}
}
