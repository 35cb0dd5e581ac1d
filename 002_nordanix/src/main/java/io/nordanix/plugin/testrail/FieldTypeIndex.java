/*
 * Builds a table from each FieldType ordinal to a fixed number from 1 to 10, filled once when the
 * class loads and only read afterwards. Each assignment sits in its own try block, so a constant
 * missing from the FieldType enum at run time raises NoSuchFieldError for that slot alone and
 * leaves it at 0 while the rest are still filled.
 */
package io.nordanix.plugin.testrail;

import io.nordanix.testrail.client.FieldType;

/*
 * Maps each field type to its case number in switches over field types. */
class FieldTypeIndex {
   
   final static int[] indexByType;
   
   static {
      // Sized by the enum's constant count at run time, so any constant not assigned below keeps
      // the default 0.
      int[] indices = new int[FieldType.values().length];
      
      try{
         indices[FieldType.INTEGER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try{
         indices[FieldType.TEXT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try{
         indices[FieldType.CHECKBOX.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try{
         indices[FieldType.USER.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try{
         indices[FieldType.DATE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try{
         indices[FieldType.MILESTONE.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try{
         indices[FieldType.DROPDOWN.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try{
         indices[FieldType.MULTI_SELECT.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try{
         indices[FieldType.STRING.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try{
         indices[FieldType.URL.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      
      indexByType = indices;
   }

}
