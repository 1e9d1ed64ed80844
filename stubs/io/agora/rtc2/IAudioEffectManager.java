// Stand-in for the Agora RTC SDK (io.agora.rtc2): the sound effect player of an engine. The app
// only keeps it; nothing is played here.
package io.agora.rtc2;

public interface IAudioEffectManager {
}
