package com.norravo.agoralib;

public final class R {}
