package io.nordanix.readyapi;

/** A property the plug-in keeps on the tool's items: its name and the value it starts with. */
public interface NamedProperty {

    String getPropertyName();

    String getDefaultValue();
}
