/*
 * Checks how SoundPlayer manages its MediaPlayer: starting a new sound ends the earlier player,
 * and a player that finishes playing is released.
 */
package net.midatix.pedometer.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

	@Test
	public void playStopsTheEarlierSoundAndReleasesThePlayerWhenDone() {
		// Every source reports a 1000 ms length, so idling 1000 ms later lets the second sound
		// complete.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Records each player's shadow in creation order, so index 0 belongs to the first sound
		// and index 1 to the second.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		SoundPlayer sound = new SoundPlayer(RuntimeEnvironment.getApplication());

		sound.playSound(1);
		assertEquals(State.STARTED, players.get(0).getState());
		sound.playSound(2);
		// END is the released state: sound 2 got a new player, and the first one was released.
		assertEquals(State.END, players.get(0).getState());
		assertEquals(State.STARTED, players.get(1).getState());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(State.END, players.get(1).getState());
	}
}
