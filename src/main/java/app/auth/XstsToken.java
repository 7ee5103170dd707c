/*
 * Final holder for an XSTS token together with its user hash and the optional xuid and gtg values.
 * It has a field-wise equals, a 31-based hashCode and a toString labelled "XSTSToken".
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import app.ui.InputFieldUtils;

public final class XstsToken {
	public final String token;
	public final String userHash;
	public final String xuid;
	public final String gtg;

	/**
	 * Arguments in order: token, userHash, xuid, gtg.
	 */
	public XstsToken(String str, String str2, String str3, String str4) {
		this.token = str;
		this.userHash = str2;
		this.xuid = str3;
		this.gtg = str4;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof app.auth.XstsToken)) {
			return false;
		}
		app.auth.XstsToken xstsToken = (app.auth.XstsToken) obj;
		// The first differing field ends the comparison with false.
		if (!Intrinsics.areEqual(this.token, xstsToken.token)
				|| !Intrinsics.areEqual(this.userHash, xstsToken.userHash)
				|| !Intrinsics.areEqual(this.xuid, xstsToken.xuid)
				|| !Intrinsics.areEqual(this.gtg, xstsToken.gtg)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// token is dereferenced directly, so it must be non-null. xuid and gtg are null-checked
		// and hash to 0 when absent, so either may be null.
		int iF = InputFieldUtils.combineHash(this.token.hashCode() * 31, 31, this.userHash);
		String str = this.xuid;
		int iHashCode = (iF + (str == null ? 0 : str.hashCode())) * 31;
		String str2 = this.gtg;
		return iHashCode + (str2 != null ? str2.hashCode() : 0);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("XSTSToken(token=");
		sb.append(this.token);
		sb.append(", userHash=");
		sb.append(this.userHash);
		sb.append(", xuid=");
		sb.append(this.xuid);
		sb.append(", gtg=");
		return InputFieldUtils.appendAndClose(sb, this.gtg, ')');
	}
}
