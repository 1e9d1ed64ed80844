package com.example.qn_game_flutter;

public final class R {}
