// Stand-in for an ad SDK's obfuscated native ad loader builder.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaai;

public class AdLoaderBuilder {
	public NativeAdListenerWrapper nativeAdListener;
	public zzaai nativeAdOptions;

	public void addNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
		nativeAdListener = listener;
	}

	public void setNativeAdOptions(zzaai options) throws RemoteException {
		nativeAdOptions = options;
	}

	public AdLoaderBuilder buildAdLoader() throws RemoteException {
		return this;
	}
}
