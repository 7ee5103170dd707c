/*
 * Final pair of a pinned post's id and title. Through its label, the pair can be listed as an
 * option item.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import app.ui.InputFieldUtils;

public final class CategoryTopPost implements data.OptionItem {
	public final int id;
	public final String title;

	/**
	 * The title comes first and the id second in the arguments, the reverse of the field order.
	 */
	public CategoryTopPost(String str, int i) {
		this.id = i;
		this.title = str;
	}

	/** The pinned post's title, shown as its row in the category's top list (SlotAdapter). */
	@Override
	public final String getLabel() {
		return this.title;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CategoryTopPost)) {
			return false;
		}
		app.auth.CategoryTopPost categoryTopPost = (app.auth.CategoryTopPost) obj;
		return this.id == categoryTopPost.id
				&& Intrinsics.areEqual(this.title, categoryTopPost.title);
	}

	@Override
	public final int hashCode() {
		// Worked example: id 2 and title "a" give 97 + 2 * 31 = 159. title is dereferenced, so it
		// must be non-null when hashing.
		return this.title.hashCode() + (this.id * 31);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("CategoryTopPost(id=");
		sb.append(this.id);
		sb.append(", title=");
		return InputFieldUtils.appendAndClose(sb, this.title, ')');
	}
}
