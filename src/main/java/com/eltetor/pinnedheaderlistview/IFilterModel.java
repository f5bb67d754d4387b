/*
 * A model that supplies a string key for filtering.
 */
package com.eltetor.pinnedheaderlistview;

public interface IFilterModel {
	String getFilterKey();
}
