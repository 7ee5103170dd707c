/*
 * Value type summarising one category in a list: id, name, icon and post count, with a field-wise
 * equals, a 31-based hashCode and a toString. ResponseHandler2 builds one of these per element of
 * the category response.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import app.ui.InputFieldUtils;

public final class CategoryList {
	public final String icon;
	public final int id;
	public final String name;
	public final int postsNum;

	/**
	 * Argument order differs from field order: the second int is postsNum, and the two strings are
	 * name then icon. This matches the call new CategoryList(id, posts_num, name, icon).
	 */
	public CategoryList(int i, int i2, String str, String str2) {
		this.id = i;
		this.name = str;
		this.icon = str2;
		this.postsNum = i2;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CategoryList)) {
			return false;
		}
		app.auth.CategoryList categoryList = (app.auth.CategoryList) obj;
		return this.id == categoryList.id
				&& Intrinsics.areEqual(this.name, categoryList.name)
				&& Intrinsics.areEqual(this.icon, categoryList.icon)
				&& this.postsNum == categoryList.postsNum;
	}

	@Override
	public final int hashCode() {
		// postsNum is added last, with no further multiply by 31 after it.
		return InputFieldUtils.combineHash(
						InputFieldUtils.combineHash(this.id * 31, 31, this.name), 31, this.icon)
				+ this.postsNum;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("CategoryList(id=");
		sb.append(this.id);
		sb.append(", name=");
		sb.append(this.name);
		sb.append(", icon=");
		sb.append(this.icon);
		sb.append(", postsNum=");
		sb.append(this.postsNum);
		sb.append(')');
		return sb.toString();
	}
}
