// Stand-in for the device's equalizer under Robolectric: Robolectric's ShadowEqualizer reports its
// bands but no level range, and fails on the level of a band never set. This one also answers a
// range of -1500 to 1500 mB and a flat level of 0; Robolectric keeps the levels that are set.
package com.fenretra.bassbooster;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		switch (AudioEffect.byteArrayToInt(parameter.array())) {
		case Equalizer.PARAM_LEVEL_RANGE:
			return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
					AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))));
		case Equalizer.PARAM_BAND_LEVEL:
			return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
		default:
			return super.getDefaultParameter(parameter);
		}
	}
}
