/*
 * Fixed pair of a category ID and its count, stored as boxed Integers.
 */
package com.zalsator.meltavan.data.models;

public class ResponserSummary {

	public final Integer categoryId;
	public final Integer count;

	public ResponserSummary(int categoryId, int count) {
		this.categoryId = categoryId;
		this.count = count;
	}
}
