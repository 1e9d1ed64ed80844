// Stand-in for the Agora RTC SDK (io.agora.rtc2): options that come with a role change (none are
// read here).
package io.agora.rtc2;

public class ClientRoleOptions {
}
