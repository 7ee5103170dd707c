/*
 * Final-field type for a category's detail view: id, name, icon, post count, description, and the
 * admin and top lists. equals compares all seven fields, with the lists compared through
 * List.equals, so two instances match only when their lists hold equal elements in the same order.
 * hashCode combines the same seven fields with multiplier 31.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import app.ui.InputFieldUtils;

import java.util.ArrayList;
import java.util.List;

public final class CategoryData {
	/**
	 * Raw List. The constructor stores the caller's ArrayList reference as given, so later changes
	 * the caller makes to that list show up here and in hashCode.
	 */
	public final List admin;
	public final String description;
	public final String icon;
	public final int id;
	public final String name;
	public final int postsNum;
	public final List top;

	/**
	 * Order: id, name, icon, postsNum, description, then the admin list and the top list.
	 */
	public CategoryData(
			int i, String str, String str2, int i2, String str3, ArrayList arrayList, ArrayList arrayList2) {
		this.id = i;
		this.name = str;
		this.icon = str2;
		this.postsNum = i2;
		this.description = str3;
		this.admin = arrayList;
		this.top = arrayList2;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CategoryData)) {
			return false;
		}
		app.auth.CategoryData categoryData = (app.auth.CategoryData) obj;
		return this.id == categoryData.id
				&& Intrinsics.areEqual(this.name, categoryData.name)
				&& Intrinsics.areEqual(this.icon, categoryData.icon)
				&& this.postsNum == categoryData.postsNum
				&& Intrinsics.areEqual(this.description, categoryData.description)
				&& Intrinsics.areEqual(this.admin, categoryData.admin)
				&& Intrinsics.areEqual(this.top, categoryData.top);
	}

	@Override
	public final int hashCode() {
		// top and admin are dereferenced directly, so hashCode needs both lists non-null. Their
		// hashes depend on every element they hold.
		return this.top.hashCode()
				+ ((this.admin.hashCode()
								+ InputFieldUtils.combineHash(
										(InputFieldUtils.combineHash(
															InputFieldUtils.combineHash(this.id * 31, 31, this.name),
															31,
															this.icon)
													+ this.postsNum)
												* 31,
										31,
										this.description))
						* 31);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("CategoryData(id=");
		sb.append(this.id);
		sb.append(", name=");
		sb.append(this.name);
		sb.append(", icon=");
		sb.append(this.icon);
		sb.append(", postsNum=");
		sb.append(this.postsNum);
		sb.append(", description=");
		sb.append(this.description);
		sb.append(", admin=");
		sb.append(this.admin);
		sb.append(", top=");
		sb.append(this.top);
		sb.append(')');
		return sb.toString();
	}
}
