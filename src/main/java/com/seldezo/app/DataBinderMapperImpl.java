/*
 * Acts as the app module's data binding mapper, holding an empty layout table. Because
 * SparseIntArray.get returns 0 for every key of an empty table, both getDataBinder overloads reach
 * return null without inspecting a tag. Binding therefore rests on the mappers that
 * collectDependencies returns. getLayoutId and convertBrIdToString read from the tables in
 * app.binding.
 */
package com.seldezo.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingNames;
import app.binding.LayoutMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no layouts of its own. It only gathers the base adapters mapper and the com.seldezo mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 0 and no static block, so no layout id maps to a positive local number here.
   */
  public static final android.util.SparseIntArray INTERNAL_LAYOUT_IDS = new android.util.SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper comes first, then the com.seldezo module mapper that holds the five
    // real layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.seldezo.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag absent from _layouts gives 0, the same as a null tag.
    Integer tmpVal = (Integer) LayoutMap._layouts.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = (String) BindingNames._names.get(localId);
    return tmpVal;
  }

}
