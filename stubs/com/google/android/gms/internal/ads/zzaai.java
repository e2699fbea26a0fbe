// Stand-in for an ad SDK's obfuscated parcel of native ad options.
package com.google.android.gms.internal.ads;

import unnamed.NativeAdOptions;

public class zzaai {
	public final NativeAdOptions options;

	public zzaai(NativeAdOptions options) {
		this.options = options;
	}
}
