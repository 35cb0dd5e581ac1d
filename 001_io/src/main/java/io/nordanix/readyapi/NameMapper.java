/*
 * Turns one name string into a resolved name string.
 */
package io.nordanix.readyapi;

public interface NameMapper {

    String resolveName(String name);
}
