// Stand-in for the MobileCore ad SDK's callback: see MobileCore.
package com.ironsource.mobilcore;

public interface CallbackResponse {

	enum TYPE { INTERSTITIAL_CLOSED }

	void onConfirmation(TYPE type);
}
