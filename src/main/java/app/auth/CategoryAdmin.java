/*
 * Value type for one category administrator (numeric uid, nickname, avatar and role), with a
 * field-by-field equals, a matching 31-based hashCode and a readable toString.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import app.ui.InputFieldUtils;

public final class CategoryAdmin {
	public final String avatar;
	public final String nickname;
	public final String role;
	public final int uid;

	/**
	 * Arguments arrive in field order: uid, nickname, avatar, role.
	 */
	public CategoryAdmin(int i, String str, String str2, String str3) {
		this.uid = i;
		this.nickname = str;
		this.avatar = str2;
		this.role = str3;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CategoryAdmin)) {
			return false;
		}
		app.auth.CategoryAdmin categoryAdmin = (app.auth.CategoryAdmin) obj;
		return this.uid == categoryAdmin.uid
				&& Intrinsics.areEqual(this.nickname, categoryAdmin.nickname)
				&& Intrinsics.areEqual(this.avatar, categoryAdmin.avatar)
				&& Intrinsics.areEqual(this.role, categoryAdmin.role);
	}

	@Override
	public final int hashCode() {
		// role is dereferenced directly, so hashCode needs a non-null role even though equals
		// tolerates null there. The other three fields are chained through combineHash first.
		return this.role.hashCode()
				+ InputFieldUtils.combineHash(
						InputFieldUtils.combineHash(this.uid * 31, 31, this.nickname), 31, this.avatar);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("CategoryAdmin(uid=");
		sb.append(this.uid);
		sb.append(", nickname=");
		sb.append(this.nickname);
		sb.append(", avatar=");
		sb.append(this.avatar);
		sb.append(", role=");
		return InputFieldUtils.appendAndClose(sb, this.role, ')');
	}
}
