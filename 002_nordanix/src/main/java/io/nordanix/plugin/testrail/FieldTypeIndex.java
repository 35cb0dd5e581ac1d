package io.nordanix.plugin.testrail;

import io.nordanix.testrail.client.CaseFieldType;

/*
 * Maps each field type to its case number in switches over field types. */
class FieldTypeIndex {
   
   final static int[] indexByType;
   
   static {
      int[] indices = new int[CaseFieldType.values().length];
      
      try{
         indices[CaseFieldType.INTEGER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try{
         indices[CaseFieldType.TEXT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try{
         indices[CaseFieldType.CHECKBOX.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try{
         indices[CaseFieldType.USER.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try{
         indices[CaseFieldType.DATE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try{
         indices[CaseFieldType.MILESTONE.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try{
         indices[CaseFieldType.DROPDOWN.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try{
         indices[CaseFieldType.MULTI_SELECT.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try{
         indices[CaseFieldType.STRING.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try{
         indices[CaseFieldType.URL.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      
      indexByType = indices;
   }

}
