/*
 * Pairs a required name with an enabled flag; a null name throws IllegalArgumentException.
 */
package io.nordanix.plugin.testrail;

class NamedFlag {
  NamedFlag(String name, boolean enabled) {
    if (name == null) {
      throw new IllegalArgumentException();
    }
      this.name = name;
      this.enabled = enabled;
  }
  /**
   * The label-only constructor leaves enabled at its false default.
   */
  NamedFlag(String label) {
      if (label == null) {
          throw new IllegalArgumentException();
      }
      name = label;
  }

  boolean enabled = false;

  String name;

}
